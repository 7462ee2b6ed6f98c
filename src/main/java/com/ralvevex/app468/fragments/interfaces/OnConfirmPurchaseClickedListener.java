/*
 * Confirms a purchase by handing over the clicked ProgressButton, a PurchasePayment and a
 * free-text comment string.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.shop.PurchasePayment;
import com.ralvevex.app468.views.ProgressButton;

public interface OnConfirmPurchaseClickedListener {
    void onConfirmPurchaseClicked(ProgressButton view, PurchasePayment payment, String comment);
}
