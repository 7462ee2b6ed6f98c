/*
 * Connects a SignInFragment to its inflated layout. The bind entry point hands off to
 * InnerUnbinder, whose constructor looks up seven views by id, stores them in the fragment's
 * fields, and attaches click listeners to the two buttons that forward to the fragment's click
 * handlers. The returned Unbinder owns those listener registrations. Unbinding it once nulls the
 * fields and detaches the listeners; a second unbind throws.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen eagerly in the constructor, so a missing required view fails here rather
    // than on first use.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignInFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the main button's listener; the field below does the same for
     * the additional button.
     */
    private View view2131624280;

    private View view2131624282;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTermsCheckbox = finder.findRequiredViewAsType(source, R.id.terms_check, "field 'mTermsCheckbox'", AppCompatCheckBox.class);
      target.mEmailEdit = finder.findRequiredViewAsType(source, R.id.email_edit, "field 'mEmailEdit'", EditText.class);
      target.mPasswordEdit = finder.findRequiredViewAsType(source, R.id.password_edit, "field 'mPasswordEdit'", EditText.class);
      target.mConfirmPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_password_edit, "field 'mConfirmPasswordEdit'", EditText.class);
      target.mShowTerms = finder.findRequiredViewAsType(source, R.id.show_terms_button, "field 'mShowTerms'", TextView.class);
      // One lookup serves both the field and the click binding, so the listener goes on the same
      // view instance the fragment holds.
      view = finder.findRequiredView(source, R.id.main_button, "field 'mMainButton' and method 'onMainButtonClicked'");
      target.mMainButton = finder.castView(view, R.id.main_button, "field 'mMainButton'");
      view2131624280 = view;
      // The debouncing listener suppresses rapid repeated taps, so a double tap reaches
      // onMainButtonClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMainButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.additional_button, "field 'mAdditionalButton' and method 'onAdditionalButtonClicked'");
      target.mAdditionalButton = finder.castView(view, R.id.additional_button, "field 'mAdditionalButton'");
      view2131624282 = view;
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
      // Guards against a second unbind: target is nulled as the last step, so this check is what
      // makes a repeated call fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTermsCheckbox = null;
      target.mEmailEdit = null;
      target.mPasswordEdit = null;
      target.mConfirmPasswordEdit = null;
      target.mShowTerms = null;
      target.mMainButton = null;
      target.mAdditionalButton = null;

      view2131624280.setOnClickListener(null);
      view2131624280 = null;
      view2131624282.setOnClickListener(null);
      view2131624282 = null;

      this.target = null;
    }
  }
}
