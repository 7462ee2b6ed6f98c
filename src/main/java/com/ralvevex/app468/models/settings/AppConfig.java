/*
 * Top-level configuration read by Gson: the currency list, the brand and the settings. Any part
 * can be missing from the JSON, so each has an isXValid check that callers use before reading it.
 * Settings alone can also be replaced through setSettings.
 */
package com.ralvevex.app468.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppConfig {

    @SerializedName("currencies")
    private List<Currency> mCurrencies;

    @SerializedName("appBrand")
    private AppBrand mBrand;
    
    @SerializedName("settings")
    private AppSettings mSettings;

    public List<Currency> currencies() {
        return mCurrencies;
    }

    /**
     * An empty list counts as invalid, the same as a missing one.
     */
    public boolean isCurrenciesValid() {
        return mCurrencies != null && !mCurrencies.isEmpty();
    }

    public AppBrand brand() {
        return mBrand;
    }

    public boolean isBrandValid() {
        return mBrand != null;
    }

    public AppSettings settings() {
        return mSettings;
    }

    public void setSettings(AppSettings settings) {
        mSettings = settings;
    }

    public boolean isSettingsValid() {
        return mSettings != null;
    }

    @Override
    public String toString() {
        return AppConfig.class.getSimpleName() + ", currencies<" + mCurrencies + ">, brand<" + mBrand + ">, settings<" + mSettings + ">";
    }
}
