/*
 * Binds six views of the sub-products dialog layout into an InfoSubProductsDialogFragment's fields
 * and nulls them on unbind. The lookups happen in InnerUnbinder's constructor when bind is called.
 * The unbinder holds the fragment until unbind clears the fields and its own reference, after
 * which a second unbind throws IllegalStateException.
 */
package com.ralvevex.app468.fragments.history;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class InfoSubProductsDialogFragment$$ViewBinder<T extends com.ralvevex.app468.fragments.history.InfoSubProductsDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app468.fragments.history.InfoSubProductsDialogFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      // The delimiter field is a plain View, so only its presence is checked, not its class.
      target.mSubProductsDelimiter = finder.findRequiredView(source, R.id.sub_products_delimiter, "field 'mSubProductsDelimiter'");
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.subproduct_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target reference also acts as the marker for an unbinder that has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductPhotoView = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mSubProductsDelimiter = null;
      target.mRecycler = null;

      this.target = null;
    }
  }
}
