/*
 * Connects a BookingServiceItemsFragment to its layout. bind returns an InnerUnbinder whose
 * constructor fills the title and recycler fields and sends clicks on the back view to
 * onBackToCategoriesClicked through a debouncing listener. unbind reverses this once: it nulls
 * both fields, removes the listener and forgets the target.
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

public class BookingServiceItemsFragment$$ViewBinder<T extends BookingServiceItemsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BookingServiceItemsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View view2131624161;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mCategoryTitle = finder.findRequiredViewAsType(source, R.id.category_title, "field 'mCategoryTitle'", TextView.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.services_recycler, "field 'mRecycler'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.back_to_categories, "method 'onBackToCategoriesClicked'");
      view2131624161 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackToCategoriesClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws here before any field or
      // listener is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mCategoryTitle = null;
      target.mRecycler = null;

      view2131624161.setOnClickListener(null);
      view2131624161 = null;

      this.target = null;
    }
  }
}
