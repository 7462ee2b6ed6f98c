package com.ralvevex.app468.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app468.models.shop.ShopProductModel;

/**
 * Position is the product's index in the list it was tapped in.
 */
public interface OnProductDescriptionClickListener {
    void onProductDescriptionClicked(ImageView productImageView, ShopProductModel product, int position);
}
