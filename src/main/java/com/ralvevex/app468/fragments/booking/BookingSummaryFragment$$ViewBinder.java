/*
 * Connects a BookingSummaryFragment to its layout: bind returns an InnerUnbinder whose constructor
 * fills seven view fields and attaches debounced click listeners to four views. The confirm button
 * is both a field and a click target. The staff, services and date sections all call
 * onButtonClicked with the clicked view, so the fragment tells them apart by id. unbind reverses
 * this once: it nulls each field, removes each listener and then forgets the target.
 */
package com.ralvevex.app468.fragments.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.ProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class BookingSummaryFragment$$ViewBinder<T extends BookingSummaryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingSummaryFragment> implements Unbinder {
    protected T target;

    /**
     * These four views are held only so that unbind can remove the listeners from exactly the
     * views they were set on.
     */
    private View view2131624172;

    private View view2131624164;

    private View view2131624167;

    private View view2131624170;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mStaffPic = finder.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffPic'", CircleImageView.class);
      target.mStaffName = finder.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffName'", TextView.class);
      target.mServiceTagsRecycler = finder.findRequiredViewAsType(source, R.id.service_tags_recycler, "field 'mServiceTagsRecycler'", RecyclerView.class);
      target.mTotalTimeView = finder.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
      target.mTotalPriceView = finder.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
      target.mDateView = finder.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
      // One lookup serves both uses. The view is cast to the field's type for mConfirmButton and
      // also receives the listener that calls onConfirmClicked.
      view = finder.findRequiredView(source, R.id.confirm_booking_button, "field 'mConfirmButton' and method 'onConfirmClicked'");
      target.mConfirmButton = finder.castView(view, R.id.confirm_booking_button, "field 'mConfirmButton'");
      view2131624172 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onConfirmClicked();
        }
      });
      // The three section listeners differ only in the view they are set on. Each passes that view
      // to onButtonClicked, which switches on its id.
      view = finder.findRequiredView(source, R.id.staff_section, "method 'onButtonClicked'");
      view2131624164 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.services_section, "method 'onButtonClicked'");
      view2131624167 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.date_section, "method 'onButtonClicked'");
      view2131624170 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onButtonClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws here before any field or
      // listener is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mStaffPic = null;
      target.mStaffName = null;
      target.mServiceTagsRecycler = null;
      target.mTotalTimeView = null;
      target.mTotalPriceView = null;
      target.mDateView = null;
      target.mConfirmButton = null;

      // Removing each listener stops later clicks on these views from calling into the fragment
      // once its fields are null.
      view2131624172.setOnClickListener(null);
      view2131624172 = null;
      view2131624164.setOnClickListener(null);
      view2131624164 = null;
      view2131624167.setOnClickListener(null);
      view2131624167 = null;
      view2131624170.setOnClickListener(null);
      view2131624170 = null;

      this.target = null;
    }
  }
}
