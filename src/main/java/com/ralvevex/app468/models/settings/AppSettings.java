/*
 * Feature switches and shipping prices from the app configuration. The four plain booleans read as
 * false when the JSON leaves them out. Pick-from-store and cash payment are boxed, so a missing
 * value stays distinguishable and is reported as true. Setters exist only for the four plain
 * flags.
 */
package com.ralvevex.app468.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppSettings {

    @SerializedName("isPricesHidden")
    private boolean mIsPricesHidden;

    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;

    @SerializedName("isBookingAvailable")
    private boolean mIsBookingAvalilable;

    @SerializedName("canUserPostFeed")
    private boolean mCanUserPostFeed;

    /**
     * Boxed so an absent key stays null rather than false.
     */
    @SerializedName("isPickFromStoreAvailable")
    private Boolean mIsPickFromStoreAvailable;

    @SerializedName("isCashPaymentAvailable")
    private Boolean mIsCashPaymentAvailable;

    @SerializedName("shipmentPrices")
    private List<ShipmentPrice> mShipmentPrices;

    public void setIsPricesHidden(boolean isPricesHidden) {
        mIsPricesHidden = isPricesHidden;
    }

    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }

    public void setIsShopAvailable(boolean isShopAvailable) {
        mIsShopAvailable = isShopAvailable;
    }

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    public void setIsBookingAvailable(boolean isBookingAvailable) {
        mIsBookingAvalilable = isBookingAvailable;
    }

    public boolean isBookingAvailable() {
        return mIsBookingAvalilable;
    }

    public void setCanUserPostFeed(boolean canUserPostFeed) {
        mCanUserPostFeed = canUserPostFeed;
    }
    
    public boolean canUserPostFeed() {
        return mCanUserPostFeed;
    }

    /**
     * A null value means the flag was not sent and counts as available. For example, a missing key
     * gives true, an explicit true gives true and an explicit false gives false.
     */
    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable == null ? true : mIsPickFromStoreAvailable;
    }

    /**
     * Same rule as isPickFromStoreAvailable: missing counts as true.
     */
    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable == null ? true : mIsCashPaymentAvailable;
    }

    /**
     * Null when the JSON has no shipmentPrices; the held list itself is returned.
     */
    public List<ShipmentPrice> shipmentPrices() {
        return mShipmentPrices;
    }

    @Override
    public String toString() {
        // The two boxed flags are not printed.
        return AppSettings.class.getSimpleName() + ", isPricesHidden<" + mIsPricesHidden + ">, isShopAvailable<" + mIsShopAvailable + ">, isBookingAvailable<" + mIsBookingAvalilable + ">, canUserPostFeed<" + mCanUserPostFeed + ">, shipmentPrices<" + mShipmentPrices + ">";
    }
}
