/*
 * Runs the account features end to end in the running activity: sign up through the form, log in
 * with what the form keeps, view the account, and log out from the settings toolbar. A second test
 * puts the login form in the background and brings it back, then checks that exactly one login
 * form returns and that it still logs in. Both tests poll with TestApp.waitFor for views to appear
 * or vanish. Both also read provideLoggedUserId, which they expect to be null when logged out and
 * non-null after login.
 */
package com.ralvevex.app468.fragments.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The accounts job from the drawer: sign up, log in with what was signed up, see my account, log
 * out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void signUpLogInSeeMyAccountAndLogOut() {
        final MenuActivity activity = TestApp.startApp();
        final View root = activity.getWindow().getDecorView();
        // A nanoTime-based address is new on every run, so sign-up never finds it taken.
        final String email = "account" + System.nanoTime() + "@example.com";

        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        TestApp.clickText(root, activity.getString(R.string.SIGN_UP));
        waitForShown(root, R.id.confirm_password_edit);
        ((EditText) TestApp.shownView(root, R.id.email_edit)).setText(email);
        ((EditText) TestApp.shownView(root, R.id.password_edit)).setText("secret1");
        ((EditText) TestApp.shownView(root, R.id.confirm_password_edit)).setText("secret1");
        ((CheckBox) TestApp.shownView(root, R.id.terms_check)).setChecked(true);
        TestApp.shownView(root, R.id.main_button).performClick();

        // The login form comes back filled in with the new account.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirmation field disappearing means sign-up finished and the login form
                // replaced the sign-up form.
                return TestApp.shownView(root, R.id.confirm_password_edit) == null;
            }
        });
        assertEquals(email, ((TextView) TestApp.shownView(root, R.id.email_edit)).getText().toString());
        // Nothing is typed before the click, so the login depends on what the form kept after
        // sign-up, not only on the email checked above.
        TestApp.shownView(root, R.id.main_button).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the form is gone and a user id is present, so a form
                // that closed without logging in does not pass.
                return TestApp.shownView(root, R.id.email_edit) == null && activity.provideLoggedUserId() != null;
            }
        });

        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The account screen is ready once the signed-up email is among the texts shown.
                return TestApp.texts(root).contains(email);
            }
        });

        TestApp.clickText(root, activity.getString(R.string.MY_SETTINGS));
        // The logout item is invoked through the toolbar menu by its id while settings are shown,
        // not by clicking a view.
        waitForShown(root, R.id.language_spinner);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.logout_action_item, 0);
        waitForShown(root, R.id.email_edit);
        // The email field coming back shows the login form replaced settings after logout.
        assertNull(activity.provideLoggedUserId());
    }

    @Test
    public void theLoginFormLeftForAWhileComesBackAloneAndLogsIn() {
        ActivityController<MenuActivity> app = TestApp.startAppController();
        final MenuActivity activity = app.get();
        final View root = activity.getWindow().getDecorView();
        TestApp.clickText(root, activity.getString(R.string.MY_ACCOUNT));
        // The login form is switched to sign-up and back again, so the fragments have changed
        // before the app goes to the background.
        waitForShown(root, R.id.forget_password);
        TestApp.shownView(root, R.id.additional_button).performClick();
        waitForShown(root, R.id.confirm_password_edit);
        TestApp.shownView(root, R.id.additional_button).performClick();
        waitForShown(root, R.id.forget_password);

        // The user goes to the home screen and comes back.
        app.pause().stop().saveInstanceState(new Bundle()).start().resume();
        waitForShown(root, R.id.email_edit);
        assertNull(TestApp.shownView(root, R.id.confirm_password_edit));
        // Exactly one visible email field is required: a restored login form placed over another
        // one would count two.
        assertEquals(1, shownCount(root, R.id.email_edit));

        ((EditText) TestApp.shownView(root, R.id.email_edit)).setText("demo@example.com");
        ((EditText) TestApp.shownView(root, R.id.password_edit)).setText("demo1234");
        TestApp.shownView(root, R.id.main_button).performClick();
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.shownView(root, R.id.email_edit) == null && activity.provideLoggedUserId() != null;
            }
        });
    }

    /**
     * Counts the view itself and, recursively, every descendant that has the id and is shown.
     * isShown is false when the view or any ancestor is hidden, so two email fields, one inside a
     * hidden container, give a count of 1.
     */
    private static int shownCount(View view, int id) {
        int count = view.getId() == id && view.isShown() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += shownCount(((ViewGroup) view).getChildAt(i), id);
            }
        }
        return count;
    }

    private static void waitForShown(final View root, final int id) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.shownView(root, id) != null;
            }
        });
    }
}
