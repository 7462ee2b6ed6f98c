/*
 * Connects the dialog fragment's view fields to the views in an inflated layout, and later
 * disconnects them. bind wraps the target in an InnerUnbinder. Its constructor looks up each id in
 * source through the Finder and stores the typed view on the target. unbind then nulls those same
 * fields and drops the target, so it can succeed once per bind.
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

public class AddSubproductsDialogFragment$$ViewBinder<T extends com.ralvevex.app468.fragments.shop.AddSubproductsDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the InnerUnbinder constructor, so the returned object already holds
    // live views. A required id that is absent fails here, during bind.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ralvevex.app468.fragments.shop.AddSubproductsDialogFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted string only names the field in the error raised when the id is absent or the
      // view is of another type. findRequiredViewAsType also casts the found view to the given
      // class.
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mAddToCartButton = finder.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'mAddToCartButton'", RelativeLayout.class);
      target.mAddIcon = finder.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddIcon'", ImageView.class);
      target.mAddText = finder.findRequiredViewAsType(source, R.id.add_text, "field 'mAddText'", TextView.class);
      // The delimiter is kept as a plain View, so no type is checked for it.
      target.mSubProductsDelimiter = finder.findRequiredView(source, R.id.sub_products_delimiter, "field 'mSubProductsDelimiter'");
      target.mRecycler = finder.findRequiredViewAsType(source, R.id.subproduct_recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time on the same object throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProductPhotoView = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mAddToCartButton = null;
      target.mAddIcon = null;
      target.mAddText = null;
      target.mSubProductsDelimiter = null;
      target.mRecycler = null;

      // Clearing target makes any later unbind fail the check above, and this object no longer
      // holds the fragment.
      this.target = null;
    }
  }
}
