package com.ralvevex.app468.fragments.feed;

import android.view.View;
import android.widget.EditText;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The feed job from the start screen: a logged-in user posts a text and sees it in the list,
 * which the feed reloads from the backend after the post.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void postedTextShowsInTheFeed() {
        final MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        final View list = activity.findViewById(R.id.recycler);
        final String text = "Fresh flowers are in, " + System.nanoTime();

        EditText composer = (EditText) activity.findViewById(R.id.comment_text);
        composer.setText(text);
        activity.findViewById(R.id.send_button).performClick();

        TestApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.texts(list).contains(text);
            }
        });
        assertEquals("", composer.getText().toString());
    }
}
