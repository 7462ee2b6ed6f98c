package com.ralvevex.app468.models.shop;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Payment method for an order; card details go with CREDIT_CARD.
 */
public class PurchasePayment implements Serializable {

    private static final long serialVersionUID = 4995242662860697882L;

    /**
     * Values are sent as the integer "type" field.
     */
    public interface Type {
        int CREDIT_CARD = 0;
        int CASH = 1;
    }

    @SerializedName("type")
    private int mType;

    @SerializedName("cardDetails")
    private CardDetails mCardDetails;

    public void setType(int type) {
        mType = type;
    }

    public void setCardDetails(CardDetails cardDetails) {
        mCardDetails = cardDetails;
    }

    /**
     * The saved state, where the system may keep it, gets the payment type only: the card details
     * are left out.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.putFields().put("mType", mType);
        out.writeFields();
    }
}
