/*
 * Fetches this device's GCM registration token and sends it to the app's server. onCreate injects
 * the request and account managers through the application's injector, and this must happen before
 * onHandleIntent reads mRequestManager. onHandleIntent runs on the IntentService worker thread: it
 * gets a token for the configured sender id and passes it to sendRegistrationToServer. That method
 * builds a DeviceTokenModel from the content resolver and the token and posts it. Failures are
 * only logged.
 */
package com.ralvevex.app468.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.models.network.DeviceTokenModel;
import com.ralvevex.app468.utils.Logger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    AccountManager mAccountManager;

    public RegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v(TAG, "onCreate");
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.v(TAG, "onHandleIntent");

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            // getToken blocks on the network, which is why it is called here on the worker thread
            // and not the main thread.
            String token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            Logger.v(TAG, "GCM SenderId: " + senderId);
            Logger.v(TAG, "GCM Registration Token received");

            sendRegistrationToServer(token);

        } catch (Exception e) {
            // Any failure, including an IO error from getToken, is logged and dropped; no retry is
            // scheduled here.
            Logger.v(TAG, "Failed to complete token refresh " + e);
        }
    }

    private void sendRegistrationToServer(String token) {
        DeviceTokenModel deviceToken = DeviceTokenModel.create(getContentResolver(), token);
        Logger.v(TAG, "sendRegistrationToServer, token " + deviceToken);

        // Both callbacks only log, so neither outcome changes any state in this service.
        mRequestManager.registerDevice(deviceToken, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(@NonNull ResponseBody response) {
                Logger.v(TAG, "registerDevice, onSuccess");
            }

            @Override
            public void onError(@Nullable RetrofitException error, @StringRes @Nullable Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "registerDevice, onError");
            }
        });
    }
}
