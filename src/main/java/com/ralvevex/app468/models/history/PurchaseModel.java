/*
 * Holds one order read from JSON: id, price with currency, status code, and ordered and delivered
 * times. Most fields have setters, so local code can fill in or update an order. The currency has
 * no setter and comes only from deserialization.
 */
package com.ralvevex.app468.models.history;

import com.ralvevex.app468.models.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseModel implements Serializable {
    private static final long serialVersionUID = 4860462075757090050L;

    /**
     * Int codes for mStatus; setStatus accepts any int and does not check it against these four
     * values.
     */
    public interface Status {
        int NEW = 0;
        int IN_PROGRESS = 1;
        int DELIVERED = 2;
        int RETURNED = 3;
    }

    @SerializedName("id")
    private int mId;

    @SerializedName("price")
    private double mPrice;

    @SerializedName("currency")
    private Currency mCurrency;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("orderedTime")
    private long mOrderedTime;

    /**
     * Stays 0, as mOrderedTime does, when the JSON lacks the key or no setter is called, since
     * long fields default to 0.
     */
    @SerializedName("deliveredTime")
    private long mDeliveredTime;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public double price() {
        return mPrice;
    }

    public Currency currency() {
        return mCurrency;
    }

    /**
     * The price is a double, so sums of prices can carry binary rounding error.
     */
    public void setPrice(double price) {
        mPrice = price;
    }

    public int status() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public long orderedTime() {
        return mOrderedTime;
    }

    public void setOrderedTime(long orderedTime) {
        mOrderedTime = orderedTime;
    }

    public long deliveredTime() {
        return mDeliveredTime;
    }

    public void setDeliveredTime(long deliveredTime) {
        mDeliveredTime = deliveredTime;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(PurchaseModel.class.getSimpleName())
                .append(", id").append("<").append(mId).append(">")
                .append(", price").append("<").append(mPrice).append(">")
                .append(", status").append("<").append(mStatus).append(">")
                .append(", orderedTime").append("<").append(mOrderedTime).append(">")
                .append(", deliveredTime").append("<").append(mDeliveredTime).append(">")
                .toString();
    }
}
