/*
 * One entry of the configuration's currency list, holding id, name, native symbol and code as read
 * by Gson. It implements Serializable with a fixed serialVersionUID.
 */
package com.ralvevex.app468.models.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {

    private static final long serialVersionUID = 185315567561357996L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("symbolNative")
    private String mSymbolNative;

    @SerializedName("code")
    private String mCode;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * Reads the JSON key symbolNative.
     */
    public String symbol() {
        return mSymbolNative;
    }

    public String code() {
        return mCode;
    }

    @Override
    public String toString() {
        // Every field is printed, which helps compare entries in logs.
        return Currency.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, symbol<" + mSymbolNative + ">, code<" + mCode + ">";
    }
}
