/*
 * Checks push handling in two tests. After logIn, the registration service the app started is run
 * by hand and its success log line is waited for. Messages are then handed to the listener service
 * the way GCM would deliver them, and each notification is read back from the notification manager
 * under its type. Its tap intent starts MenuActivity, whose account pager shows the tab for that
 * type. The second test checks that a later message of a type already shown carries its own text.
 */
package com.ralvevex.app468.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;
import com.ralvevex.app468.models.NotificationIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push job: a login registers the device's token with the backend, and each delivered message
 * shows a notification that opens the screen it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void aLoginRegistersTheDeviceAndEachTappedMessageOpensItsOwnScreen() {
        MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        // Robolectric records started services without running them, so the intent is taken here
        // and started below.
        Intent registration = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs one onStartCommand.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        // The service signals success only through its log, so its tagged entries are searched for
        // that message.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RegistrationIntentService")) {
                    if (item.msg.equals("registerDevice, onSuccess")) {
                        return true;
                    }
                }
                return false;
            }
        });

        Notification delivered = deliver(activity, NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED, "Your order was delivered");
        Notification canceled = deliver(activity, NotificationIds.CANCEL_BOOKING, "Your booking was canceled");
        // The notification's text is the message's alert.
        assertEquals("Your order was delivered", shadowOf(delivered).getContentText());

        // Each waiting notification opens its own screen: my purchases, then my bookings.
        assertEquals(MyProfileFragment.FocusTab.PURCHASES, openedTab(delivered));
        assertEquals(MyProfileFragment.FocusTab.BOOKINGS, openedTab(canceled));
    }

    @Test
    public void aLaterMessageOfTheSameTypeOpensWithItsOwnText() {
        Context context = RuntimeEnvironment.getApplication();
        deliver(context, NotificationIds.CANCEL_BOOKING, "Your booking on Monday was canceled");
        // Both messages share a type, so the second notification is posted under the same id and
        // getNotification returns it.
        Notification later = deliver(context, NotificationIds.CANCEL_BOOKING, "Your booking on Friday was canceled");

        Intent tapped = shadowOf(later.contentIntent).getSavedIntent();
        // The tap carries the later text, not the text the first message set.
        assertEquals("Your booking on Friday was canceled", tapped.getStringExtra("NOTIFICATION_DATA_EXTRA"));
    }

    /**
     * The notification a message of this type shows once GCM has delivered it.
     */
    private static Notification deliver(Context context, int type, String alert) {
        // The extras are strings, so the type is passed as text.
        Intent message = new Intent(context, NotificationListenerService.class)
                .putExtra("from", "000000000000")
                .putExtra("type", String.valueOf(type))
                .putExtra("alert", alert);
        Robolectric.buildService(NotificationListenerService.class, message).create().startCommand(0, 1);
        // The notification is looked up by the type, which the service uses as its id.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(type);
    }

    /**
     * Taps the notification: the tab of my account that the MenuActivity it starts shows.
     */
    private static int openedTab(Notification notification) {
        // getSavedIntent gives the intent the notification's PendingIntent would start.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        final MenuActivity opened = Robolectric.buildActivity(MenuActivity.class, tapped).setup().get();
        final View root = opened.getWindow().getDecorView();
        // The account pager gets its adapter after the screen shows, so both are waited for.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View pager = TestApp.shownView(root, R.id.viewpager);
                return pager != null && ((ViewPager) pager).getAdapter() != null;
            }
        });
        assertEquals(opened.getString(R.string.MY_ACCOUNT), opened.getTitle().toString());
        // The current page is the tab, compared against FocusTab's values.
        return ((ViewPager) TestApp.shownView(root, R.id.viewpager)).getCurrentItem();
    }
}
