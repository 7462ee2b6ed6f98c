/*
 * Turns each incoming GCM message into a system notification. onMessageReceived reads the type and
 * alert strings from the payload bundle, and sendNotification posts a notification whose tap opens
 * MenuActivity with both values as extras. The type, parsed as an int, serves as both the
 * notification id and the PendingIntent request code. A new message of the same type therefore
 * replaces the shown notification instead of adding another.
 */
package com.ralvevex.app468.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.ralvevex.app468.R;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.utils.Logger;
import com.google.android.gms.gcm.GcmListenerService;

public class NotificationListenerService extends GcmListenerService {

    private static final String TAG = NotificationListenerService.class.getSimpleName();

    /**
     * Keys of the message payload: its type, which serves as the notification id, and its text.
     */
    private static final String TYPE_EXTRA = "type";
    private static final String ALERT_EXTRA = "alert";

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        Logger.v(TAG, "onMessageReceived");
        Logger.dumpBundle(TAG, bundle);

        // Integer.parseInt throws NumberFormatException when type is missing or not a number, so
        // such a message ends here and nothing is posted.
        int notificationId = Integer.parseInt(bundle.getString(TYPE_EXTRA));
        String data = bundle.getString(ALERT_EXTRA);

        Logger.v(TAG, "From: " + from);
        Logger.v(TAG, "notificationId: " + notificationId);
        Logger.v(TAG, "data: " + data);

        sendNotification(notificationId, data);
    }

    private void sendNotification(int notificationId, String data) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, data));
        // If MenuActivity is already in the task, CLEAR_TOP closes the activities above it so the
        // notification's screen comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notification id as request code gives each waiting notification its own
        // PendingIntent, UPDATE_CURRENT gives it the latest message's extras, and ONE_SHOT lets it
        // fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Big text style lets a long alert expand past one line, and auto-cancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(R.drawable.artygeek_apps_logo)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id already in use replaces the notification of that type that is still
        // shown.
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }
}
