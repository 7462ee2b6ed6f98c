/*
 * Connects a MyProfileFragment to its inflated layout. bind looks up each required view by id,
 * stores it in the fragment's fields, wires the edit-profile button to onEditProfileClicked and
 * loads three strings from resources. The returned InnerUnbinder keeps the target and the button,
 * so unbind can later clear every view field and detach the click listener, while the strings stay
 * set. bind must run after the layout exists, and unbind may be called only once.
 */
package com.ralvevex.app468.fragments.profile;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Resources are read once from the source's context and passed in, so the constructor can
    // resolve the string ids.
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends MyProfileFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the edit-profile button so that unbind can remove the click listener set on it.
     */
    private View view2131624211;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      View view;
      // Each view is required: the lookup throws if the id is absent or has another type, and the
      // quoted text names the field in that message.
      target.mContentContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", CoordinatorLayout.class);
      target.mPhotoView = finder.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
      target.mUserNameView = finder.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
      target.mBookingCounterContainer = finder.findRequiredViewAsType(source, R.id.booking_counter_container, "field 'mBookingCounterContainer'", FrameLayout.class);
      target.mBookingsCounterView = finder.findRequiredViewAsType(source, R.id.bookings_counter, "field 'mBookingsCounterView'", TextView.class);
      target.mPostsCounterView = finder.findRequiredViewAsType(source, R.id.posts_counter, "field 'mPostsCounterView'", TextView.class);
      target.mPurchasesCounterContainer = finder.findRequiredViewAsType(source, R.id.purchases_counter_container, "field 'mPurchasesCounterContainer'", FrameLayout.class);
      target.mPurchasesCounterView = finder.findRequiredViewAsType(source, R.id.purchases_counter, "field 'mPurchasesCounterView'", TextView.class);
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      view = finder.findRequiredView(source, R.id.edit_profile_button, "method 'onEditProfileClicked'");
      view2131624211 = view;
      // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so quick
      // double taps do not call onEditProfileClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onEditProfileClicked();
        }
      });

      // Strings are plain values with no tie to the view tree, which is why unbind leaves these
      // three fields alone.
      target.mMyPostsStr = res.getString(R.string.MY_POSTS);
      target.mPurchasesStr = res.getString(R.string.PURCHASES);
      target.mBookingsStr = res.getString(R.string.BOOKINGS);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentContainer = null;
      target.mPhotoView = null;
      target.mUserNameView = null;
      target.mBookingCounterContainer = null;
      target.mBookingsCounterView = null;
      target.mPostsCounterView = null;
      target.mPurchasesCounterContainer = null;
      target.mPurchasesCounterView = null;
      target.mTabs = null;
      target.mViewPager = null;

      // Removing the listener drops the view's reference to the anonymous class, which holds the
      // target.
      view2131624211.setOnClickListener(null);
      view2131624211 = null;

      this.target = null;
    }
  }
}
