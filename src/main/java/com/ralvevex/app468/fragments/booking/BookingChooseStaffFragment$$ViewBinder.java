/*
 * Binds BookingChooseStaffFragment's views, colours and cell size to the layout it inflated, for
 * ButterKnife. bind takes the context from the source and passes its resources and theme to
 * InnerUnbinder. The InnerUnbinder constructor fills every view field of the target by id and
 * wires the service and schedule buttons to the fragment's click handlers. It also reads two
 * colours and one dimension. The unbinder keeps the two button views so that unbind can detach
 * their listeners, and unbind may run only once.
 */
package com.ralvevex.app468.fragments.booking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.BrandPlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

public class BookingChooseStaffFragment$$ViewBinder<T extends BookingChooseStaffFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The theme is read along with the resources so that Utils.getColor can resolve colour
    // resources against the current theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new InnerUnbinder<>(target, finder, source, res, theme);
  }

  protected static class InnerUnbinder<T extends BookingChooseStaffFragment> implements Unbinder {
    protected T target;

    /**
     * unbind reaches the button through this reference after the target's own field has already
     * been cleared, so it can still remove the click listener.
     */
    private View serviceButtonView;

    private View scheduleButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;
      target.mBookingTopPane = finder.findRequiredViewAsType(source, R.id.booking_top_pane, "field 'mBookingTopPane'", LinearLayout.class);
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      // One lookup serves both the field and the click handler, which is why the description
      // string names both uses.
      View view = finder.findRequiredView(source, R.id.service_button, "field 'mServiceButton' and method 'onServiceTabClicked'");
      target.mServiceButton = (LinearLayout) finder.castView(view, R.id.service_button, "field 'mServiceButton'");
      serviceButtonView = view;
      // The debouncing listener forwards a click to the fragment's own handler. That handler
      // passes it on to the parent fragment's listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onServiceTabClicked();
        }
      });
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mServiceText = finder.findRequiredViewAsType(source, R.id.service_text, "field 'mServiceText'", TextView.class);
      view = finder.findRequiredView(source, R.id.schedule_button, "field 'mScheduleButton' and method 'onScheduleTabClicked'");
      target.mScheduleButton = (LinearLayout) finder.castView(view, R.id.schedule_button, "field 'mScheduleButton'");
      scheduleButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onScheduleTabClicked();
        }
      });
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      target.mScheduleText = finder.findRequiredViewAsType(source, R.id.schedule_text, "field 'mScheduleText'", TextView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
      // Colour and dimension values are copied into the target once. The fragment later overwrites
      // mStaffSize in setLayoutManager, so this dimension is only a starting value.
      target.mEnabledTextColor = Utils.getColor(res, theme, R.color.booking_enabled_tab_text);
      target.mDisabledColor = Utils.getColor(res, theme, R.color.image_placeholder);
      target.mStaffSize = res.getDimensionPixelSize(R.dimen.booking_staff_size);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so each binding can be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mBookingTopPane = null;
      target.mChooseStaffTabPicture = null;
      target.mServiceButton = null;
      target.mServiceTabPicture = null;
      target.mServiceText = null;
      target.mScheduleButton = null;
      target.mScheduleTabPicture = null;
      target.mScheduleText = null;
      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;

      // Removing the listeners drops the anonymous classes that hold the target, and both
      // references are then cleared.
      serviceButtonView.setOnClickListener(null);
      serviceButtonView = null;
      scheduleButtonView.setOnClickListener(null);
      scheduleButtonView = null;

      this.target = null;
    }
  }
}
