/*
 * Butter Knife binder for LoginFragment. bind builds an InnerUnbinder whose constructor finds two
 * edit fields and three text buttons in the source and assigns them to the fragment. It also
 * attaches debouncing click listeners that call the fragment's click handlers. The unbinder keeps
 * the three clickable views so unbind can detach their listeners, null every bound field and clear
 * its target. Calling unbind a second time throws IllegalStateException.
 */
package com.ralvevex.app468.fragments.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * One instance per bind call. Its target field doubles as the "still bound" flag that unbind
     * checks.
     */
    protected static class InnerUnbinder<T extends LoginFragment> implements Unbinder {

        protected T target;

        /**
         * Kept only so unbind can remove the listener set on this view. The fragment's own field
         * is nulled separately.
         */
        private View forgetPasswordView;

        private View mainButtonView;

        private View additionalButtonView;

        /**
         * findRequiredView and its typed variant throw if an id is absent from the source layout.
         * The quoted strings name the field in that error.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
            target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
            View view;
            // The same view serves as both the bound field and the click source, so it is looked
            // up once and then cast to TextView.
            view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onForgetPasswordClicked'");
            target.mForgetPasswordButton = (TextView) finder.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'");
            forgetPasswordView = view;
            // A debounced listener ignores a click that arrives while a previous debounced click
            // is still being handled, then forwards to onForgetPasswordClicked.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onForgetPasswordClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
            target.mMainButton = (TextView) finder.castView(view, R.id.main_button, "field 'mMainButton'");
            mainButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onMainButtonClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
            target.mAdditionalButton = (TextView) finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
            additionalButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onAdditionalButtonClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // The target being null means unbind already ran, so a repeated call fails here before
            // touching any view.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mEmailEdit = null;
            target.mPasswordEdit = null;
            target.mForgetPasswordButton = null;
            target.mMainButton = null;
            target.mAdditionalButton = null;
            // Listeners are detached so the views no longer hold callbacks that reach the fragment
            // through this unbinder.
            forgetPasswordView.setOnClickListener(null);
            forgetPasswordView = null;
            mainButtonView.setOnClickListener(null);
            mainButtonView = null;
            additionalButtonView.setOnClickListener(null);
            additionalButtonView = null;
            // Cleared last, after every field and listener is released, so a later unbind call is
            // caught by the check above.
            this.target = null;
        }
    }
}
