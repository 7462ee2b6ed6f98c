/*
 * Gson model wrapping one phone number string from the JSON key phoneNumber; toString prints it
 * inside angle brackets.
 */
package com.ralvevex.app468.models.about;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PhoneNumber {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String phoneNumber() {
        return mPhoneNumber;
    }
    
    @Override
    public String toString() {
        return PhoneNumber.class.getSimpleName() + "<" + mPhoneNumber + ">";
    }
}
