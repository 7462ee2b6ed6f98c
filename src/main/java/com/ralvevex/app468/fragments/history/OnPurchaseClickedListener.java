/*
 * Callback receiving the purchase model of the purchase clicked.
 */
package com.ralvevex.app468.fragments.history;

import com.ralvevex.app468.models.history.PurchaseModel;

public interface OnPurchaseClickedListener {
    void onPurchaseClicked(PurchaseModel purchase);
}
