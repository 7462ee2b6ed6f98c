/*
 * Body for a password change, serialized by Gson under the keys oldPassword and newPassword.
 */
package com.ralvevex.app468.models.network;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("oldPassword")
    private String mOldPassword;

    @SerializedName("newPassword")
    private String mNewPassword;

    /**
     * The fields have no setters, so this is the only way to fill them; both values are stored as
     * given, null included.
     */
    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.mOldPassword = oldPassword;
        request.mNewPassword = newPassword;
        return request;
    }
}
