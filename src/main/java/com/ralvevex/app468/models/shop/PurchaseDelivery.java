/*
 * Delivery part of a purchase: whether the order is delivered or picked up from the store, plus
 * the address. Both are sent under the keys type and address.
 */
package com.ralvevex.app468.models.shop;

import com.ralvevex.app468.models.account.AccountAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseDelivery implements Serializable {

    private static final long serialVersionUID = -2710086418606790562L;
    
    /**
     * Values for setDeliveryType; DELIVERY is also what an unset type reads as, since an int field
     * starts at 0.
     */
    public interface DeliveryType {
        int DELIVERY = 0;
        int PICK_FROM_STORE = 1;
    }

    @SerializedName("type")
    private int mDeliveryType;

    @SerializedName("address")
    private AccountAddress mAddress;

    public void setDeliveryType(int deliveryType) {
        mDeliveryType = deliveryType;
    }

    public void setAddress(AccountAddress address) {
        mAddress = address;
    }
}
