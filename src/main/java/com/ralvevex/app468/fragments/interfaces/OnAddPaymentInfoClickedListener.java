/*
 * Single-method callback that hands a list of ShopProductModel items and one PurchaseDelivery to
 * its implementer for adding payment info.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.shop.PurchaseDelivery;
import com.ralvevex.app468.models.shop.ShopProductModel;

import java.util.List;

public interface OnAddPaymentInfoClickedListener {
    void onAddPaymentInfoClicked(List<ShopProductModel> products, PurchaseDelivery delivery);
}
