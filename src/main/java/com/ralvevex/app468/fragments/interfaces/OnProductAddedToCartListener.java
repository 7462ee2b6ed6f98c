/*
 * Delivers the ShopProductModel that was added to the cart to its listener.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.shop.ShopProductModel;

public interface OnProductAddedToCartListener {
    void onProductAddedToCart(ShopProductModel shopProductModel);
}
