/*
 * Stand-in for Google Play services' instance ids (play-services-gcm), which cannot be had here and
 * is not rebuilt. It talks to no Google server: the token is made on the device, a random UUID kept
 * in the app's shared preferences, so it stays the same until the app's data is cleared. The app
 * registers it with its own backend like a real one.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFS_NAME = "com.google.android.gms.iid.InstanceID";
    private static final String TOKEN_PREF = "TOKEN_PREF";

    private final SharedPreferences mPreferences;

    private InstanceID(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * The same token for every sender and scope. Throws nothing; IOException is declared as by the
     * real method.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            String token = mPreferences.getString(TOKEN_PREF, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                mPreferences.edit().putString(TOKEN_PREF, token).commit();
            }
            return token;
        }
    }
}
