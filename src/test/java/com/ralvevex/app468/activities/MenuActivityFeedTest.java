/*
 * Checks two feed behaviours of MenuActivity through the rows of its recycler. In the first, a
 * like made while logged out changes the count at once. The refused request then sends the app to
 * the account screen, and after going back the count is as before. The second logs in, posts a
 * uniquely worded comment and taps the user name on the top row, expecting the user's own profile.
 */
package com.ralvevex.app468.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.fragments.account.MyAccountFragment;
import com.ralvevex.app468.fragments.feed.NewsFeedFragment;
import com.ralvevex.app468.fragments.profile.MyProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * What the activity does for the feed's rows: a like the server refuses is taken back, and the
 * logged user's own name opens their own profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityFeedTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void likeRefusedByTheServerIsTakenBack() {
        final MenuActivity activity = TestApp.startApp();
        TextView likes = (TextView) row(activity, 0).findViewById(R.id.likes_button);
        String before = likes.getText().toString();

        // Nobody is logged in: the server refuses the like and the app asks to log in.
        row(activity, 0).findViewById(R.id.like_button).performClick();
        // The count changes right after the click, before the server answers, so the later
        // assertion shows it was undone and not just never changed.
        assertNotEquals(before, likes.getText().toString());
        // The refused like leads to the account screen; the feed is shown again only after back is
        // pressed.
        TestApp.waitFor(() -> currentScreen(activity) instanceof MyAccountFragment);
        activity.onBackPressed();
        TestApp.waitFor(() -> currentScreen(activity) instanceof NewsFeedFragment);

        // The row is looked up again because the list may have rebound or replaced its views while
        // the feed was off screen.
        likes = (TextView) row(activity, 0).findViewById(R.id.likes_button);
        assertEquals(before, likes.getText().toString());
    }

    @Test
    public void ownNameOpensMyProfile() {
        final MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        // The time is added so the text matches only this run's comment, not one posted earlier on
        // the same backend.
        final String text = "About our opening hours " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.comment_text)).setText(text);
        activity.findViewById(R.id.send_button).performClick();
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.recycler)).contains(text));

        // The test relies on the new comment being the top row, so its name is the logged user's
        // own.
        row(activity, 0).findViewById(R.id.user_name).performClick();

        TestApp.waitFor(() -> currentScreen(activity) instanceof MyProfileFragment);
    }

    private static Object currentScreen(MenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The view now shown for the given adapter position of the feed's recycler.
     */
    private static View row(MenuActivity activity, int position) {
        return TestApp.listRow((RecyclerView) activity.findViewById(R.id.recycler), position);
    }
}
