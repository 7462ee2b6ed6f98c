/*
 * Reacts to an instance ID token refresh by starting RegistrationIntentService, which fetches a
 * fresh token and sends it to the server; the intent carries no extras.
 */
package com.ralvevex.app468.gcm;

import android.content.Intent;

import com.ralvevex.app468.utils.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

public class IdListenerService extends InstanceIDListenerService {

    private static final String TAG = IdListenerService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        Logger.v(TAG, "onTokenRefresh");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
