/*
 * Butter Knife binder for HourPickerFragment. On bind it looks up the picked-date TextView and the
 * hour RecyclerView in the source and stores them in the fragment's fields. It also routes clicks
 * on the back-to-month view to onBackToMonthClicked through a debouncing listener. The returned
 * InnerUnbinder keeps the target and that view, so unbind can null the fields and detach the
 * listener. A second unbind throws IllegalStateException because the target has already been
 * cleared.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class HourPickerFragment$$ViewBinder<T extends HourPickerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app468.fragments.booking.calendar.HourPickerFragment> implements Unbinder {
    protected T target;

    private View backToMonthView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPickedDateView = finder.findRequiredViewAsType(source, R.id.picked_date, "field 'mPickedDateView'", TextView.class);
      target.mCurrentDayHoursRecycler = finder.findRequiredViewAsType(source, R.id.hour_picker_recycler, "field 'mCurrentDayHoursRecycler'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.back_to_month, "method 'onBackToMonthClicked'");
      // The view is kept only so unbind can remove its click listener.
      backToMonthView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackToMonthClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPickedDateView = null;
      target.mCurrentDayHoursRecycler = null;

      backToMonthView.setOnClickListener(null);
      backToMonthView = null;

      this.target = null;
    }
  }
}
