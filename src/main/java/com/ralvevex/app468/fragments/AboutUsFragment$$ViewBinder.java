/*
 * Binds the views and colors of an AboutUsFragment layout to the fragment's fields, wires the
 * email view's click to onEmailClicked, and later undoes all of it. bind takes Resources and the
 * Theme from the context of the source and passes them to InnerUnbinder, whose constructor does
 * every lookup. Each required lookup uses its quoted text to name the missing field or method in
 * its error. The returned Unbinder holds the target and the email view until unbind clears them.
 */
package com.ralvevex.app468.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.PlaceholderView;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Holds what unbind needs to undo: the target whose fields were filled, and the one view that
   * got a click listener.
   */
  protected static class InnerUnbinder<T extends AboutUsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on the email view.
     */
    private View viewEmail;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      View view;
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mScrollView'", ScrollView.class);
      target.mLogoView = finder.findRequiredViewAsType(source, R.id.brand_logo, "field 'mLogoView'", ImageView.class);
      target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mContentHolder = finder.findRequiredViewAsType(source, R.id.content_holder, "field 'mContentHolder'", LinearLayout.class);
      target.mPlaceholderView = finder.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceholderView'", PlaceholderView.class);
      target.mOpenStatus = finder.findRequiredViewAsType(source, R.id.open_status, "field 'mOpenStatus'", TextView.class);
      target.mDayOff = finder.findRequiredViewAsType(source, R.id.day_off, "field 'mDayOff'", TextView.class);
      target.mDayOffTitle = finder.findRequiredViewAsType(source, R.id.day_off_title, "field 'mDayOffTitle'", TextView.class);
      target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
      target.mScheduleTableView = finder.findRequiredViewAsType(source, R.id.time_table, "field 'mScheduleTableView'", TableLayout.class);
      target.mLunchTimeHeader = finder.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
      // The email view is fetched once as a plain View because it serves two bindings: castView
      // turns it into the TextView field, and the same instance receives the click listener.
      view = finder.findRequiredView(source, R.id.email, "field 'mEmailText' and method 'onEmailClicked'");
      target.mEmailText = finder.castView(view, R.id.email, "field 'mEmailText'");
      viewEmail = view;
      // DebouncingOnClickListener filters out rapid repeat clicks before doClick calls the
      // fragment's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onEmailClicked();
        }
      });
      target.mPhonesRecycler = finder.findRequiredViewAsType(source, R.id.phones_recycler, "field 'mPhonesRecycler'", RecyclerView.class);
      target.mLocationsRecycler = finder.findRequiredViewAsType(source, R.id.locations_recycler, "field 'mLocationsRecycler'", RecyclerView.class);
      // Colors are resolved with the context's theme and stored as plain ints, so unbind leaves
      // them as they are.
      target.mNowOpenColor = Utils.getColor(res, theme, R.color.now_open_text_color);
      target.mClosedColor = Utils.getColor(res, theme, R.color.closed_text_color);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mScrollView = null;
      target.mLogoView = null;
      target.mSwipeRefreshLayout = null;
      target.mContentHolder = null;
      target.mPlaceholderView = null;
      target.mOpenStatus = null;
      target.mDayOff = null;
      target.mDayOffTitle = null;
      target.mDescriptionView = null;
      target.mScheduleTableView = null;
      target.mLunchTimeHeader = null;
      target.mEmailText = null;
      target.mPhonesRecycler = null;
      target.mLocationsRecycler = null;

      // Removing the listener drops the view's reference to the target held by the anonymous
      // listener.
      viewEmail.setOnClickListener(null);
      viewEmail = null;

      this.target = null;
    }
  }
}
