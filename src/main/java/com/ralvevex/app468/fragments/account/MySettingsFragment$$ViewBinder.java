/*
 * Connects a MySettingsFragment to its layout for ButterKnife. The constructor looks up each
 * required view by id in the source and assigns it to the matching fragment field, failing with
 * the field name if a view is missing or has the wrong type. The save_account view also gets a
 * debounced click listener that calls onSaveAccountClicked. unbind reverses all of this by
 * clearing the fields and the listener, and may run only once.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class MySettingsFragment$$ViewBinder<T extends MySettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MySettingsFragment> implements Unbinder {
    protected T target;

    private View view2131624225;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
      target.mNotificationSwitcher = finder.findRequiredViewAsType(source, R.id.notification_switcher, "field 'mNotificationSwitcher'", SwitchCompat.class);
      target.mIntervalSpinner = finder.findRequiredViewAsType(source, R.id.interval_spinner, "field 'mIntervalSpinner'", Spinner.class);
      target.mLanguageSpinner = finder.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
      target.mCurrencySpinner = finder.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
      // One lookup serves both the field and the click handler, which is why the error description
      // names both of them.
      view = finder.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
      target.mSaveAccountButton = finder.castView(view, R.id.save_account, "field 'mSaveAccountButton'");
      // Kept so that unbind can still remove the listener after the fragment's own field has been
      // cleared.
      view2131624225 = view;
      // DebouncingOnClickListener drops clicks that follow too soon after a previous one, so a
      // quick double tap triggers a single save.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveAccountClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, because target is cleared at the end
      // of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mNotificationSwitcher = null;
      target.mIntervalSpinner = null;
      target.mLanguageSpinner = null;
      target.mCurrencySpinner = null;
      target.mSaveAccountButton = null;

      view2131624225.setOnClickListener(null);
      view2131624225 = null;

      this.target = null;
    }
  }
}
