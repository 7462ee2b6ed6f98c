/*
 * Stand-in for Google Play services' InstanceIDListenerService (play-services-gcm), which cannot be
 * had here and is not rebuilt. No Google server rotates tokens, so nothing starts it by itself:
 * starting the service with any Intent means "the token was refreshed" and calls onTokenRefresh.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
