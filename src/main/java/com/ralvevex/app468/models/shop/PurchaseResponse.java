/*
 * Server reply to a purchase, carrying only the redirectUrl value.
 */
package com.ralvevex.app468.models.shop;

import com.google.gson.annotations.SerializedName;

public class PurchaseResponse {

    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    /**
     * Null when the reply has no redirectUrl.
     */
    public String redirectUrl() {
        return mRedirectUrl;
    }

    @Override
    public String toString() {
        return PurchaseResponse.class.getSimpleName() + ", url<" + mRedirectUrl + ">";
    }
}
