package com.ralvevex.app468.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app468.models.shop.ShopProductModel;

/**
 * Type is ProductDetailsFragment.ADD_TO_CART_TYPE or REMOVE_FROM_CART_TYPE: the description opens
 * with the add or the remove button.
 */
public interface OnProductDescriptionClickListener {
    void onProductDescriptionClicked(ImageView productImageView, ShopProductModel product, int type);
}
