/*
 * Checks profile editing and the settings screen in a logged-in session that logInAsNewUser sets
 * up fresh for each test. The profile test fills every profile and address field and first sends a
 * wrong current password, expecting to stay on the form. It then sends the right one and follows
 * the save back to the news feed and into the account screen. The settings test changes language
 * and currency, catches the activity the app recreates through lifecycle callbacks on the
 * application, and reads the locale and currency from that new activity.
 */
package com.ralvevex.app468.fragments.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Editing my account (with a password change) and my settings (language, currency).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void passwordChangeNeedsTheCurrentPasswordThenTheProfileIsSaved() throws Exception {
        final MenuActivity activity = logInAsNewUser();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        waitForShown(root, R.id.edit_profile_button);
        TestApp.shownView(root, R.id.edit_profile_button).performClick();
        // The zip code field appearing marks the edit form as fully shown.
        waitForShown(root, R.id.address_zip_code_edit);
        setText(root, R.id.first_name, "Kati");
        setText(root, R.id.last_name, "Karu");
        setText(root, R.id.phone_number, "+372 5550 1234");
        setText(root, R.id.address_country_edit, "Estonia");
        setText(root, R.id.address_city_edit, "Tartu");
        setText(root, R.id.address_address_edit, "Ruutli 1");
        setText(root, R.id.address_zip_code_edit, "51007");
        ((SwitchCompat) TestApp.shownView(root, R.id.change_password_switcher)).setChecked(true);
        setText(root, R.id.current_password, "wrong-one");
        setText(root, R.id.new_password, "secret2");
        setText(root, R.id.confirm_new_password, "secret2");
        TestApp.shownView(root, R.id.save_account).performClick();

        waitForToast(activity.getString(R.string.ERROR_PASSWORD_IS_INVALID));
        // The save button is still shown, so the form stayed open after the refusal.
        assertNotNull(TestApp.shownView(root, R.id.save_account));

        // Only the current password is retyped; the profile fields and the new password typed
        // earlier are sent again as they are.
        setText(root, R.id.current_password, "secret1");
        TestApp.shownView(root, R.id.save_account).performClick();
        waitForToast(activity.getString(R.string.YOUR_SETTINGS_ARE_SAVED));
        // The saved message must be the latest toast, while the password-changed toast only has to
        // have appeared at some point, since showedToast checks every toast shown.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.YOUR_PASSWORD_WAS_CHANGED)));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the save, the main container is expected to hold the news feed.
                return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NewsFeedFragment;
            }
        });
        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The account screen is expected to show the first and last name joined by a
                // space.
                return TestApp.texts(root).contains("Kati Karu");
            }
        });
    }

    @Test
    public void aNewLanguageRestartsTheAppInItAndTheCurrencyFollows() throws Exception {
        // A one-element array lets the anonymous callback store the activity it sees, since the
        // local it captures must be final.
        final MenuActivity[] created = new MenuActivity[1];
        // The callbacks are registered before logInAsNewUser starts the app, so the first
        // MenuActivity is caught as well and created[0] is already set when polled below.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new CreatedActivities() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MenuActivity) {
                    created[0] = (MenuActivity) activity;
                }
            }
        });
        final MenuActivity activity = logInAsNewUser();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(R.string.MY_SETTINGS));
        waitForShown(root, R.id.language_spinner);
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Spinner currencies = (Spinner) TestApp.shownView(root, R.id.currency_spinner);
                // A count of two means the currency list has loaded; selecting before that could
                // land on an empty spinner.
                return currencies != null && currencies.getCount() == 2;
            }
        });
        ((Spinner) TestApp.shownView(root, R.id.language_spinner)).setSelection(1);
        ((Spinner) TestApp.shownView(root, R.id.currency_spinner)).setSelection(1);
        // Robolectric lays out the recreated activity's window only on a frame.
        ShadowChoreographer.setPaused(false);
        TestApp.shownView(root, R.id.save_account).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A different instance whose window has a ViewRootImpl is the recreated activity
                // after layout; while the old instance is still the latest, no restart has
                // happened yet.
                return created[0] != activity && created[0].getWindow().getDecorView().getViewRootImpl() != null;
            }
        });
        // Frames are paused again so the change stays inside this test.
        ShadowChoreographer.setPaused(true);

        // Both sides go through Locale.getLanguage, so the expected code is put in the same form
        // the configuration reports.
        assertEquals(new Locale("iw").getLanguage(), created[0].getResources().getConfiguration().locale.getLanguage());
        // The currency picked at index 1 before the restart is expected on the new activity as the
        // EUR code.
        assertEquals("EUR", created[0].provideCurrency().code());
    }

    /**
     * Signs up through TestApp with a unique email and the password that the profile test later
     * types as the current one, then logs in on a freshly started app.
     */
    private static MenuActivity logInAsNewUser() throws Exception {
        String email = "settings" + System.nanoTime() + "@example.com";
        TestApp.signUp(email, "secret1");
        MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, email, "secret1");
        return activity;
    }

    private static void setText(View root, int id, String text) {
        ((EditText) TestApp.shownView(root, id)).setText(text);
    }

    private static void waitForShown(final View root, final int id) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.shownView(root, id) != null;
            }
        });
    }

    private static void waitForToast(final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Gives every callback except onActivityCreated an empty body, so the anonymous subclass above
     * only has to write that one.
     */
    private abstract static class CreatedActivities implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
