/*
 * Drives the account forms in the running activity under Robolectric by typing into fields and
 * clicking buttons. Each test then checks either a field error that the form sets before any
 * request, or the toast that follows a refusal from the server. Every test starts on the login
 * form that openLogin opens, and reaches the sign-up and reset forms from that form's buttons. The
 * waits go through TestApp.waitFor with checks on which views are shown or on the latest toast, so
 * the tests wait for answers from the server that arrive later.
 */
package com.ralvevex.app468.fragments.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The login, sign-up and forgotten-password forms: what each refuses before asking the server, and
 * what the user is told when the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {

    private MenuActivity mActivity;
    private View mRoot;

    @Before
    public void openLogin() {
        // The subscription is marked paid before the app starts, so the activity is created with
        // it already set.
        TestApp.setSubscriptionPaid();
        mActivity = TestApp.startApp();
        mRoot = mActivity.getWindow().getDecorView();
        TestApp.clickText(mRoot, mActivity.getString(R.string.MY_ACCOUNT));
        // The forgot-password link only shows on the login form, so its appearance marks that form
        // as ready to be filled.
        waitForShown(R.id.forget_password);
    }

    @Test
    public void loginMarksAMalformedEmail() {
        ((EditText) TestApp.shownView(mRoot, R.id.email_edit)).setText("demo@");
        ((EditText) TestApp.shownView(mRoot, R.id.password_edit)).setText("demo1234");
        TestApp.shownView(mRoot, R.id.main_button).performClick();

        // No wait comes first: the error is expected right after the click, since the malformed
        // address is refused on the device. String.valueOf turns a missing error into the text
        // "null", so a missing error fails the assertion instead of throwing.
        assertEquals(mActivity.getString(R.string.WRONG_EMAIL_VALIDATION),
                String.valueOf(((EditText) TestApp.shownView(mRoot, R.id.email_edit)).getError()));
    }

    @Test
    public void loginWithAWrongPasswordSaysSoAndStaysLoggedOut() {
        ((EditText) TestApp.shownView(mRoot, R.id.email_edit)).setText("demo@example.com");
        ((EditText) TestApp.shownView(mRoot, R.id.password_edit)).setText("not-the-password");
        TestApp.shownView(mRoot, R.id.main_button).performClick();

        waitForToast(mActivity.getString(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID));
        // The forgot-password link is still shown, so the login form was not left after the
        // refusal.
        assertNotNull(TestApp.shownView(mRoot, R.id.forget_password));
        assertNull(mActivity.provideLoggedUserId());
    }

    @Test
    public void signUpMarksADifferentConfirmation() {
        // System.nanoTime gives each run a fresh address, so an account left by an earlier run
        // cannot make the email taken. The next line then overwrites the matching confirmation
        // that openSignUp typed.
        openSignUp("confirm" + System.nanoTime() + "@example.com");
        ((EditText) TestApp.shownView(mRoot, R.id.confirm_password_edit)).setText("secret2");
        TestApp.shownView(mRoot, R.id.main_button).performClick();

        assertEquals(mActivity.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION),
                String.valueOf(((EditText) TestApp.shownView(mRoot, R.id.confirm_password_edit)).getError()));
    }

    @Test
    public void signUpWithATakenEmailSaysSoAndStaysOnTheForm() {
        // This is the same account the login test uses, so it already exists on the backend.
        openSignUp("demo@example.com");
        TestApp.shownView(mRoot, R.id.main_button).performClick();

        waitForToast(mActivity.getString(R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS));
        assertNotNull(TestApp.shownView(mRoot, R.id.confirm_password_edit));
    }

    @Test
    public void forgottenPasswordIsSentAndLoginShowsAgain() throws Exception {
        String email = "forgot" + System.nanoTime() + "@example.com";
        // The account is created through TestApp rather than through the form, so the test stays
        // on the login form with an email the backend knows.
        TestApp.signUp(email, "secret1");
        TestApp.shownView(mRoot, R.id.forget_password).performClick();
        // The link vanishing means the login form has been replaced by the reset form, whose email
        // field is filled next.
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.shownView(mRoot, R.id.forget_password) == null;
            }
        });
        ((EditText) TestApp.shownView(mRoot, R.id.email_edit)).setText(email);
        TestApp.shownView(mRoot, R.id.main_button).performClick();

        waitForToast(mActivity.getString(R.string.FORGET_PASSWORD_SENT));
        // After the sent message, the login form is expected back.
        waitForShown(R.id.forget_password);
    }

    /**
     * The sign-up form, filled in and agreed to with matching passwords.
     */
    private void openSignUp(String email) {
        TestApp.shownView(mRoot, R.id.additional_button).performClick();
        // The confirmation field only exists on the sign-up form, so its appearance means the
        // switch from login is done.
        waitForShown(R.id.confirm_password_edit);
        ((EditText) TestApp.shownView(mRoot, R.id.email_edit)).setText(email);
        ((EditText) TestApp.shownView(mRoot, R.id.password_edit)).setText("secret1");
        ((EditText) TestApp.shownView(mRoot, R.id.confirm_password_edit)).setText("secret1");
        ((CheckBox) TestApp.shownView(mRoot, R.id.terms_check)).setChecked(true);
    }

    private void waitForShown(final int id) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.shownView(mRoot, id) != null;
            }
        });
    }

    private static void waitForToast(final String text) {
        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the most recent toast is compared; if another toast follows the wanted one
                // before the check runs, the wait keeps going.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
