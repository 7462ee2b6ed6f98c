/*
 * Holds the fields Gson fills from an access-token response: the token itself plus the user's
 * email and first and last name, each keyed by its JSON name.
 */
package com.ralvevex.app468.models.network;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponseModel {

    @SerializedName("access_token")
    public String access_token;

    @SerializedName("email")
    public String email;

    @SerializedName("firstName")
    public String first_name;

    @SerializedName("lastName")
    public String last_name;

    @Override
    public String toString() {
        // Only the token is printed; the email and names are left out.
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + access_token + ">";
    }
}
