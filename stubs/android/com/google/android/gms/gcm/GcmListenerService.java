/*
 * Stand-in for Google Cloud Messaging's GcmListenerService (play-services-gcm), which cannot be had
 * here and is not rebuilt. No Google server delivers messages: a message is delivered by starting
 * the service with an Intent whose extras are the message data, the sender under "from". The
 * service hands them to onMessageReceived on the main thread, then stops.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    private static final String FROM_EXTRA = "from";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString(FROM_EXTRA);
            data.remove(FROM_EXTRA);
            // This runs on the main thread here, unlike the library's background thread.
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
