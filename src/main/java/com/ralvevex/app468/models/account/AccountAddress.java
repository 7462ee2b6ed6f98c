/*
 * Holds the country, city, street address and zip code of an account as strings that Gson maps to
 * and from JSON, and that Java serialization can carry inside an Account.
 */
package com.ralvevex.app468.models.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountAddress implements Serializable {

    private static final long serialVersionUID = -4588184928066979203L;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("city")
    private String mCity;

    @SerializedName("address")
    private String mAddress;

    /**
     * The JSON key is "zip", while the accessors are zipCode() and setZipCode().
     */
    @SerializedName("zip")
    private String mZipCode;

    public String country() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String city() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String address() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String zipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    @Override
    public String toString() {
        // Concatenates every field, so a null field prints as the text "null".
        return AccountAddress.class.getSimpleName() + ", country<" + mCountry + ">, city<" + mCity + ">, address<" + mAddress + ">, zipCode<" + mZipCode + ">";
    }
}
