/*
 * Receives the ShopProductModel whose sub-products are to be removed, via one callback method.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.shop.ShopProductModel;

public interface OnRemoveSubProductsClickedListener {
    void onRemoveSubProductsClicked(ShopProductModel product);
}
