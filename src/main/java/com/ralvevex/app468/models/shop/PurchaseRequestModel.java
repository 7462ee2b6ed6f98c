/*
 * Order body sent to the server and filled by PurchaseRequestBuilder: products under
 * orderProducts, then payment, delivery and a free-text comment. It has only setters, because Gson
 * reads the fields directly.
 */
package com.ralvevex.app468.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Must stay Serializable together with its nested types, because PurchaseRequestBuilder stores it
 * with Bundle.putSerializable.
 */
public class PurchaseRequestModel implements Serializable {

    private static final long serialVersionUID = 1984578802184129545L;
    
    @SerializedName("orderProducts")
    private List<PurchaseProduct> mProducts;

    @SerializedName("payment")
    private PurchasePayment mPayment;

    @SerializedName("delivery")
    private PurchaseDelivery mDelivery;

    @SerializedName("comment")
    private String mComment;

    public void setProducts(List<PurchaseProduct> products) {
        mProducts = products;
    }

    public void setPayment(PurchasePayment payment) {
        mPayment = payment;
    }

    public void setDelivery(PurchaseDelivery delivery) {
        mDelivery = delivery;
    }

    public void setComment(String comment) {
        mComment = comment;
    }
}
