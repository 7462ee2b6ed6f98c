/*
 * Delivers the ShopCategoryModel the user picked to the implementing listener.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.shop.ShopCategoryModel;

public interface OnCategoryPickedListener {
    void onCategoryPicked(ShopCategoryModel shopCategory);
}
