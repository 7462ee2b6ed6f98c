/*
 * Connects a UserAccountFragment to the views of its inflated layout and to its click handlers.
 * bind builds an InnerUnbinder, whose constructor finds each required view in source through the
 * Finder, stores it in the matching fragment field, and attaches debounced click listeners to the
 * birthday, save and photo views. The unbinder keeps the target and those three clickable views,
 * so unbind can null every field and detach every listener. unbind works once: it clears target at
 * the end, so a second call throws IllegalStateException.
 */
package com.ralvevex.app468.fragments.account;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.AddressContainer;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserAccountFragment$$ViewBinder<T extends UserAccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen eagerly in the constructor; the returned Unbinder is
    // the only handle that can undo them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends UserAccountFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; null afterwards, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Each of these three fields holds a view that received a click listener, kept only so unbind
     * can remove that listener again.
     */
    private View view2131624258;

    private View view2131624225;

    private View view2131624252;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing id or a view of another type makes the lookup fail, and the quoted text names
      // the field in that failure.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
      target.mPhotoPlaceholder = finder.findRequiredViewAsType(source, R.id.photo_placeholder, "field 'mPhotoPlaceholder'", ImageView.class);
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
      target.mFirstNameView = finder.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameView'", EditText.class);
      target.mLastNameView = finder.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameView'", EditText.class);
      target.mEmailView = finder.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", TextView.class);
      target.mPhoneNumberView = finder.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", EditText.class);
      target.mGenderSpinner = finder.findRequiredViewAsType(source, R.id.gender_spinner, "field 'mGenderSpinner'", Spinner.class);
      // The birthday view is both a field and a click target, so it is found once with
      // findRequiredView and then cast, letting the same View instance carry the field value and
      // the listener.
      view = finder.findRequiredView(source, R.id.birthday_text, "field 'mBirthdayView' and method 'onBirthdayTextClicked'");
      target.mBirthdayView = finder.castView(view, R.id.birthday_text, "field 'mBirthdayView'");
      view2131624258 = view;
      // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so one tap
      // cannot start the date picker twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Calls through the captured constructor parameter rather than this.target, so the
          // listener keeps reaching the fragment until unbind detaches it.
          target.onBirthdayTextClicked();
        }
      });
      target.mAddressContainer = finder.findRequiredViewAsType(source, R.id.address_container, "field 'mAddressContainer'", AddressContainer.class);
      target.mChangePasswordSwitcher = finder.findRequiredViewAsType(source, R.id.change_password_switcher, "field 'mChangePasswordSwitcher'", SwitchCompat.class);
      target.mChangePasswordContainer = finder.findRequiredViewAsType(source, R.id.change_password_container, "field 'mChangePasswordContainer'", LinearLayout.class);
      target.mCurrentPasswordEdit = finder.findRequiredViewAsType(source, R.id.current_password, "field 'mCurrentPasswordEdit'", EditText.class);
      target.mNewPasswordEdit = finder.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPasswordEdit'", EditText.class);
      target.mConfirmNewPasswordEdit = finder.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'mConfirmNewPasswordEdit'", EditText.class);
      view = finder.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
      target.mSaveAccountButton = finder.castView(view, R.id.save_account, "field 'mSaveAccountButton'");
      view2131624225 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSaveAccountClicked();
        }
      });
      // The photo button has a click method but no field, so there is no castView step.
      view = finder.findRequiredView(source, R.id.make_photo_button, "method 'onMakePhotoClicked'");
      view2131624252 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onMakePhotoClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, when every field has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mContentContainer = null;
      target.mPhotoPlaceholder = null;
      target.mPhotoView = null;
      target.mFirstNameView = null;
      target.mLastNameView = null;
      target.mEmailView = null;
      target.mPhoneNumberView = null;
      target.mGenderSpinner = null;
      target.mBirthdayView = null;
      target.mAddressContainer = null;
      target.mChangePasswordSwitcher = null;
      target.mChangePasswordContainer = null;
      target.mCurrentPasswordEdit = null;
      target.mNewPasswordEdit = null;
      target.mConfirmNewPasswordEdit = null;
      target.mSaveAccountButton = null;

      // Listeners are removed from the stored views so they no longer hold the fragment through
      // their captured target.
      view2131624258.setOnClickListener(null);
      view2131624258 = null;
      view2131624225.setOnClickListener(null);
      view2131624225 = null;
      view2131624252.setOnClickListener(null);
      view2131624252 = null;

      this.target = null;
    }
  }
}
