/*
 * Delivers the ShopProductModel that was removed from the cart to its implementing listener.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.shop.ShopProductModel;

public interface OnProductRemovedFromCartListener {
    void onProductRemovedFromCart(ShopProductModel shopProductModel);
}
