/*
 * Binds ShopCategoriesFragment's swipe-refresh layout, recycler and empty placeholder from source
 * by id, and clears them on unbind. bind creates a new InnerUnbinder for each call. Its
 * constructor performs all three lookups, and its unbind nulls the three fields and its own
 * target.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;
import com.ralvevex.app468.views.BrandPlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

public class ShopCategoriesFragment$$ViewBinder<T extends ShopCategoriesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShopCategoriesFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if its id is absent, and casts the found view to the field's declared
      // type.
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
      target.mPlaceholder = finder.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so calling unbind a second time throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRefreshLayout = null;
      target.mRecycler = null;
      target.mPlaceholder = null;

      this.target = null;
    }
  }
}
