/*
 * Binds the views of the remove-subproducts dialog layout to RemoveSubproductsDialogFragment's
 * fields, and clears them again. bind hands each call to a new InnerUnbinder. Its constructor
 * looks up seven views by id in source and assigns them, and its unbind nulls the same seven
 * fields.
 */
package com.ralvevex.app468.fragments.shop;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class RemoveSubproductsDialogFragment$$ViewBinder<T extends RemoveSubproductsDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends RemoveSubproductsDialogFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from source, and the quoted text names the field
      // in that error. The class argument casts the found view to the field's declared type.
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mButtonView = finder.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'mButtonView'", RelativeLayout.class);
      // The delimiter is kept as a plain View, so no cast is requested.
      target.mSubProductsDelimiter = finder.findRequiredView(source, R.id.sub_products_delimiter, "field 'mSubProductsDelimiter'");
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.subproduct_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductPhotoView = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mButtonView = null;
      target.mSubProductsDelimiter = null;
      target.mRecycler = null;

      this.target = null;
    }
  }
}
