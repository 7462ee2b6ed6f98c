/*
 * Fills the seven view fields of a CartProductsAdapter.ViewHolder from its layout by id and clears
 * them again on unbind. This binder attaches no listeners; the holder sets all of its click
 * handlers itself in bind. Each lookup is required and cast to the declared type, so a missing id
 * or a view of another class fails at bind time.
 */
package com.ralvevex.app468.recyclers;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class CartProductsAdapter$ViewHolder$$ViewBinder<T extends CartProductsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CartProductsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The string argument only names the field in the error raised when the lookup fails.
      target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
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
      // Guards against unbinding twice; target is nulled below, after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the holder drop its references to the views.
      target.mProductPhotoView = null;
      target.mDescriptionContainer = null;
      target.mTitleView = null;
      target.mQuantityView = null;
      target.mPriceView = null;
      target.mSubProductsButton = null;
      target.mButtonView = null;

      this.target = null;
    }
  }
}
