/*
 * Each public method builds one intent and hands it to one of three private paths: the Context
 * overload of startActivity, the Fragment overload, or startChooser, which wraps the intent in a
 * system chooser before the Context path. The Context path first runs withTaskFlag, so callers may
 * pass an application context. openRateApp is the one method that catches a failure itself, so it
 * can try a second intent. addIntentsToList stands apart: it only collects per-app copies of an
 * intent for a caller-built chooser.
 */
package com.ralvevex.app468.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;

import com.ralvevex.app468.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Intents that hand a job to another app: calls, mail, maps, calendar, store page and shares.
 * When no app can take the intent, it is logged and nothing else happens.
 */
public class IntentUtils {

    private static final String TAG = IntentUtils.class.getSimpleName();

    /**
     * Adds one copy of the intent per app that can handle it, each aimed at that app's package.
     */
    public static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
        // Flags 0 asks for every matching activity; when none match, the list comes back
        // unchanged. The list is filled in place and the same object is returned.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Each entry is a copy, so the caller's intent keeps no package and every entry
            // targets exactly one app.
            Intent targetedIntent = new Intent(intent);
            targetedIntent.setPackage(resolveInfo.activityInfo.packageName);
            list.add(targetedIntent);
        }
        return list;
    }

    public static void openGoogleMaps(Fragment fragment, float zoom, float latitude, float longitude) {
        // Locale.US keeps a dot as the decimal mark, and the cast cuts the zoom. For example,
        // latitude 52.5, longitude 13.4 and zoom 15.7 give
        // "geo:52.500000,13.400000?z=15&q=52.500000,13.400000".
        String geo = String.format(Locale.US, "geo:%1$f,%2$f?z=%3$d&q=%1$f,%2$f", latitude, longitude, (int) zoom);
        startActivity(fragment, new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
    }

    /**
     * Opens the app's page in the store app, or in the browser when there is no store app.
     */
    public static void openRateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            // The intent is started directly, not through the helper, so that
            // ActivityNotFoundException reaches the catch below.
            context.startActivity(withTaskFlag(context,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))));
        } catch (ActivityNotFoundException e) {
            // The web page goes through the helper, so if no browser is found either, the failure
            // is only logged.
            startActivity(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Dials at once; the caller checks the CALL_PHONE permission first.
     */
    public static void startCallPhone(Fragment fragment, String phoneNumber) {
        startActivity(fragment, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }

    public static void startNewCalendarEventActivity(Context context, long beginTime, long endTime,
                                                     String title, String description) {
        // Begin and end are passed as given; the calendar app reads them as milliseconds since the
        // epoch.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description);
        startActivity(context, intent);
    }

    public static void startSendingEmail(Fragment fragment, String email) {
        // With ACTION_SENDTO and a mailto Uri, only mail apps match; fromParts encodes the address
        // as the scheme-specific part.
        startActivity(fragment, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    public static void startShareImageIntent(Context context, String imagePath, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // The path is wrapped as a file Uri exactly as given.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent);
    }

    public static void startShareTextIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent);
    }

    public static void startShareVideoIntent(Context context, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
        startChooser(context, intent);
    }

    /**
     * Opens the calendar app at the given time.
     */
    public static void startShowingCalendarDateActivity(Context context, long time) {
        // The time is appended as a path segment after "time". For example, 1000 gives the
        // calendar content Uri followed by /time/1000.
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
        ContentUris.appendId(builder, time);
        startActivity(context, new Intent(Intent.ACTION_VIEW).setData(builder.build()));
    }

    private static void startChooser(Context context, Intent intent) {
        startActivity(context, Intent.createChooser(intent, context.getString(R.string.CHOOSE_OPTION)));
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            // The task flag is added before starting. Only ActivityNotFoundException is caught, so
            // other exceptions reach the caller.
            context.startActivity(withTaskFlag(context, intent));
        } catch (ActivityNotFoundException e) {
            Logger.v(TAG, "no activity for " + intent);
        }
    }

    /**
     * A fragment starts through its host activity, so no task flag is added here.
     */
    private static void startActivity(Fragment fragment, Intent intent) {
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.v(TAG, "no activity for " + intent);
        }
    }

    /**
     * A context that is not an activity can start an activity only in a new task.
     */
    private static Intent withTaskFlag(Context context, Intent intent) {
        // The flag is added to the intent passed in, so the caller's intent object is changed too.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
