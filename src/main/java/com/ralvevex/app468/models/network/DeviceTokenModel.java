/*
 * Builds the body that registers a token with the server, marking it as an Android app and adding
 * the device's Android ID. Gson writes the fields under the keys Token, ApplicationType and
 * UniqueDeviceIdentifier.
 */
package com.ralvevex.app468.models.network;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenModel {

    /**
     * Value sent as ApplicationType; create always uses it.
     */
    public static final int APP_TYPE_ANDROID = 0;
    
    @SerializedName("Token")
    private String mToken;
    
    @SerializedName("ApplicationType")
    private int mApplicationType;
    
    @SerializedName("UniqueDeviceIdentifier")
    private String mDeviceId;

    public static DeviceTokenModel create(ContentResolver contentResolver, String token) {
        DeviceTokenModel deviceTokenModel = new DeviceTokenModel();
        deviceTokenModel.setToken(token);
        deviceTokenModel.setApplicationType(APP_TYPE_ANDROID);
        // Reads Settings.Secure.ANDROID_ID through the given resolver and stores the result
        // unchanged, even if it is null.
        String deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        deviceTokenModel.setDeviceId(deviceId);
        return deviceTokenModel;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setApplicationType(int appType) {
        mApplicationType = appType;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public String toString() {
        // The application type is not printed.
        return DeviceTokenModel.class.getSimpleName() + ", token<" + mToken + ">, deviceId<" + mDeviceId + ">";
    }
}
