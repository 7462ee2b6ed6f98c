/*
 * One ordered product in a purchase request: its id and its sub-products with amounts, serialized
 * as productId and subProducts.
 */
package com.ralvevex.app468.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseProduct implements Serializable {

    private static final long serialVersionUID = -3753281883423135359L;
    
    @SerializedName("productId")
    private final int mProductId;

    @SerializedName("subProducts")
    private final List<PurchaseSubProduct> mSubproducts;

    /**
     * The list is kept by reference, not copied.
     */
    public PurchaseProduct(int productId, List<PurchaseSubProduct> subProducts) {
        mProductId = productId;
        mSubproducts = subProducts;
    }
}
