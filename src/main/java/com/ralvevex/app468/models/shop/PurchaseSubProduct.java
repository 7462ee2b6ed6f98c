/*
 * One sub-product line inside a purchased product: the sub-product id and a positive amount, and
 * neither can change after construction.
 */
package com.ralvevex.app468.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseSubProduct implements Serializable {

    private static final long serialVersionUID = -3316449203518225527L;
    
    @SerializedName("productId")
    private final int mProductId;

    @SerializedName("amount")
    private final int mAmount;

    public PurchaseSubProduct(int productId, int amount) {
        // Rejects zero and negative amounts, so every instance holds at least 1.
        // PurchaseRequestBuilder passes only sub-products whose quantity is above zero, so it
        // never triggers this.
        if (amount <= 0) {
            throw new IllegalArgumentException("amount cannot be 0");
        }
        mProductId = productId;
        mAmount = amount;
    }

    public int productId() {
        return mProductId;
    }

    public int amount() {
        return mAmount;
    }

    @Override
    public String toString() {
        return PurchaseSubProduct.class.getSimpleName() + ", productId<" + mProductId + ">, amount<" + mAmount + ">";
    }
}
