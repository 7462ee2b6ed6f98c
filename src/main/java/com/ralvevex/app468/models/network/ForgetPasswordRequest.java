/*
 * Body for a forgotten-password request: the user's email plus an app id.
 */
package com.ralvevex.app468.models.network;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {

    @SerializedName("email")
    private String mEmail;

    @SerializedName("appId")
    private int mAppId;

    public static ForgetPasswordRequest create(String email) {
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.mEmail = email;
        // The app id is fixed here, so every request carries the same value whatever the caller
        // passes.
        request.mAppId = 468;
        return request;
    }
}
