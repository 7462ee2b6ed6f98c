/*
 * Connects a BookingScheduleFragment to its inflated layout: bind creates an InnerUnbinder that
 * fills the three tab image fields and wires the staff and service tab buttons to the fragment's
 * click methods. unbind later clears those fields and detaches the listeners it attached.
 */
package com.ralvevex.app468.fragments.booking;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class BookingScheduleFragment$$ViewBinder<T extends BookingScheduleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and both button views so unbind can detach exactly the listeners set up here.
   */
  protected static class InnerUnbinder<T extends BookingScheduleFragment> implements Unbinder {
    protected T target;

    private View chooseStaffButtonView;
    private View serviceButtonView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when an id is missing or has another view type, so the
      // layout must contain all three images.
      target.mChooseStaffTabPicture = finder.findRequiredViewAsType(source, R.id.choose_staff, "field 'mChooseStaffTabPicture'", ImageView.class);
      target.mServiceTabPicture = finder.findRequiredViewAsType(source, R.id.service, "field 'mServiceTabPicture'", ImageView.class);
      target.mScheduleTabPicture = finder.findRequiredViewAsType(source, R.id.schedule, "field 'mScheduleTabPicture'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.choose_staff_button, "method 'onStaffTabClicked'");
      chooseStaffButtonView = view;
      // The debouncing listener drops a click that arrives right after another, so a quick double
      // tap sends one tab change.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onStaffTabClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.service_button, "method 'onServiceTabClicked'");
      serviceButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onServiceTabClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind can run only once; it nulls target at the end, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mChooseStaffTabPicture = null;
      target.mServiceTabPicture = null;
      target.mScheduleTabPicture = null;

      chooseStaffButtonView.setOnClickListener(null);
      chooseStaffButtonView = null;
      serviceButtonView.setOnClickListener(null);
      serviceButtonView = null;

      this.target = null;
    }
  }
}
