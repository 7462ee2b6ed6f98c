/*
 * One shipping price from the settings: a fee value, a minimum price for free shipping, and the id
 * of the currency they are in, all read by Gson.
 */
package com.ralvevex.app468.models.settings;

import com.google.gson.annotations.SerializedName;

public class ShipmentPrice {

    @SerializedName("value")
    private double mValue;

    /**
     * When a key is absent, Gson leaves the field at its Java default, so both doubles and the
     * currency id read as 0.
     */
    @SerializedName("minimumPriceForFreeShipping")
    private double mMinimumPriceForFreeShipping;

    @SerializedName("currencyId")
    private int mCurrencyId;

    public double value() {
        return mValue;
    }

    public double minimumPriceForFreeShipping() {
        return mMinimumPriceForFreeShipping;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public String toString() {
        return ShipmentPrice.class.getSimpleName() + ", mValue<" + mValue +
                ">, mMinimumPriceForFreeShipping<" + mMinimumPriceForFreeShipping +
                ">, mCurrencyId<" + mCurrencyId +
                ">";
    }
}
