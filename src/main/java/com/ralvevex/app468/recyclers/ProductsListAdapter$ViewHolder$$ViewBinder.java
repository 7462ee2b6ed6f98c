/*
 * Connects the ten view fields of a ProductsListAdapter.ViewHolder to views found by resource id
 * in the given source, and disconnects them again. bind returns an InnerUnbinder whose constructor
 * does every lookup through the Finder, each required and cast to the field's widget type. unbind
 * then nulls the same ten fields and drops its target, so a second unbind call fails.
 */
package com.ralvevex.app468.recyclers;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class ProductsListAdapter$ViewHolder$$ViewBinder<T extends ProductsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Lookups happen in the unbinder's constructor, so the returned object is already bound to the
    // target.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductsListAdapter.ViewHolder> implements Unbinder {
    /**
     * Set to null by unbind; null here marks the bindings as already cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type makes it fail, and the
      // quoted field name labels that failure.
      target.mAddIcon = finder.findRequiredViewAsType(source, R.id.add_icon, "field 'mAddIcon'", ImageView.class);
      target.mAddText = finder.findRequiredViewAsType(source, R.id.add_text, "field 'mAddText'", TextView.class);
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
      target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
      target.mDescriptionContainer = finder.findRequiredViewAsType(source, R.id.description_container, "field 'mDescriptionContainer'", RelativeLayout.class);
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
      target.mQuantityView = finder.findRequiredViewAsType(source, R.id.quantity, "field 'mQuantityView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
      target.mSubProductsButton = finder.findRequiredViewAsType(source, R.id.sub_products_button, "field 'mSubProductsButton'", TextView.class);
      target.mButtonView = finder.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'mButtonView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAddIcon = null;
      target.mAddText = null;
      target.mProductPhotoView = null;
      target.mOutOfStockHolder = null;
      target.mDescriptionContainer = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mSubProductsButton = null;
      target.mButtonView = null;

      // Dropping the reference releases the holder and arms the check above for later calls.
      this.target = null;
    }
  }
}
