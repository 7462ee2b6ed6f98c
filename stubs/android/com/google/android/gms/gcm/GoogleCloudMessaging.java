/*
 * Stand-in for Google Cloud Messaging (play-services-gcm), which cannot be had here and is not
 * rebuilt: only the scope constant the app passes to InstanceID.getToken.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
