/*
 * Binds the eight view fields of a ProductsListRestaurantAdapter.ViewHolder by looking up each
 * layout id in the source through the Finder, and clears them again later. bind only creates an
 * InnerUnbinder, whose constructor does every lookup. The returned Unbinder holds the target until
 * unbind nulls its fields, so each binding can be cleared once.
 */
package com.ralvevex.app468.recyclers;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class ProductsListRestaurantAdapter$ViewHolder$$ViewBinder<T extends ProductsListRestaurantAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ProductsListRestaurantAdapter.ViewHolder> implements Unbinder {
        protected T target;

        /**
         * Each lookup is a required one, and the quoted field name labels the failure if an id is
         * absent from the source.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
            target.mProductDescription = finder.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
            target.mProductPhotoView = finder.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
            target.mOutOfStockHolder = finder.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
            // mAddToCartView is declared as a plain View, so it is fetched without a type
            // argument; the holder later casts its background, not the view itself.
            target.mAddToCartView = finder.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView'");
            target.mAddToCartLabel = finder.findRequiredViewAsType(source, R.id.add_to_cart_label, "field 'mAddToCartLabel'", TextView.class);
            target.mPriceView = finder.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
            target.mViewMoreInfoView = finder.findRequiredViewAsType(source, R.id.view_more_info, "field 'mViewMoreInfoView'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind on the same instance fails here, because the target is nulled at the
            // end of the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mProductName = null;
            target.mProductDescription = null;
            target.mProductPhotoView = null;
            target.mOutOfStockHolder = null;
            target.mAddToCartView = null;
            target.mAddToCartLabel = null;
            target.mPriceView = null;
            target.mViewMoreInfoView = null;

            // Dropping the reference lets the holder be collected independently of this unbinder
            // and arms the guard above.
            this.target = null;
        }
    }
}
