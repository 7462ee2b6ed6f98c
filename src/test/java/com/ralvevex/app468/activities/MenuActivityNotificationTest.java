/*
 * Starts MenuActivity with the extras a notification carries and checks which screen comes up. A
 * booking message for a logged-in user opens the profile with its pager on the bookings tab. A
 * purchase message with nobody logged in shows the login form. Each test first starts the app
 * normally, and then opens a second activity through open with the notification's intent.
 */
package com.ralvevex.app468.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;
import com.ralvevex.app468.models.NotificationIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Where MenuActivity opens when a notification's intent starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityNotificationTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void aBookingMessageOpensTheBookingsTabAfterPurchases() {
        MenuActivity activity = TestApp.startApp();
        // Logging in through the first activity lets the activity started by the notification find
        // the user logged in.
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        final View root = open(NotificationIds.CANCEL_BOOKING).getWindow().getDecorView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View pager = TestApp.shownView(root, R.id.viewpager);
                // The pager's current item means nothing until its adapter is set, so the wait
                // covers both the view being shown and the adapter.
                return pager != null && ((ViewPager) pager).getAdapter() != null;
            }
        });
        assertEquals(MyProfileFragment.FocusTab.BOOKINGS, ((ViewPager) TestApp.shownView(root, R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aPurchaseMessageAsksForALoginWhenLoggedOut() {
        TestApp.startApp();
        final View root = open(NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS).getWindow().getDecorView();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The forgotten-password link is the sign that the login form is shown; the email
                // field is checked once it is.
                return TestApp.shownView(root, R.id.forget_password) != null;
            }
        });
        assertNotNull(TestApp.shownView(root, R.id.email_edit));
    }

    /**
     * MenuActivity as the notification's intent starts it.
     */
    private static MenuActivity open(int notificationId) {
        // The component is named by package and class name, as a notification's intent names it,
        // and the extras come from the activity's own builder so the keys match what it reads.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.ralvevex.app468", MenuActivity.class.getName())
                .putExtras(MenuActivity.createNotificationExtras(notificationId, "message"));
        return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
    }
}
