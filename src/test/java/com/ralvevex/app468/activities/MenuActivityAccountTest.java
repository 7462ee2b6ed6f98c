/*
 * Tests how MenuActivity ends a session, with the backend's subscription set paid before each test
 * so the app gets past the splash. Each test acts through the drawer as a user would. It then
 * judges the outcome by which view is shown, the stored token, the fragment back-stack count and
 * MenuActivity's log lines.
 */
package com.ralvevex.app468.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * MenuActivity's side of a session: an expired login and a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityAccountTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void anExpiredLoginLogsOutAndShowsTheLogin() {
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        // The stored token is one the backend never issued, so opening the account screen meets a
        // login it rejects.
        activity.mAccountManager.storeToken("a-token-the-server-no-longer-knows");
        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The forgot-password view marks the login form; shownView ignores screens that
                // are only hidden.
                return TestApp.shownView(root, R.id.forget_password) != null;
            }
        });
        assertFalse(activity.mAccountManager.isTokenExist());
        // Two back-stack entries here, whereas the logout test below expects exactly one login
        // entry.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aLogoutUnregistersTheDeviceAndShowsOneLogin() {
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        // logIn returns only once the login form is gone and the activity knows the user's id.
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        TestApp.clickText(root, activity.getString(R.string.MY_SETTINGS));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.shownView(root, R.id.language_spinner) != null;
            }
        });
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.logout_action_item, 0);
        // The device unregister is visible only through MenuActivity's log, so the wait scans it
        // for any line starting with unRegisterDevice.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MenuActivity")) {
                    if (item.msg.startsWith("unRegisterDevice")) {
                        return true;
                    }
                }
                return false;
            }
        });
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.shownView(root, R.id.forget_password) != null;
            }
        });
        // lastLog takes the latest matching line, so a failure logged after a success would still
        // fail this check.
        assertEquals("unRegisterDevice, onSuccess", lastLog("MenuActivity", "unRegisterDevice"));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    private static String lastLog(String tag, String prefix) {
        // Stays null when no message under the tag starts with the prefix.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                last = item.msg;
            }
        }
        return last;
    }
}
