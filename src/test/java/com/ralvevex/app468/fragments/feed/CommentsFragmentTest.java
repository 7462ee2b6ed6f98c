package com.ralvevex.app468.fragments.feed;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Comments of a post: only the logged user's own comment offers Delete on a long tap, and deleting
 * it leaves the list as the server has it, also when it was the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsFragmentTest {

    @Before
    public void setUp() {
        TestApp.setSubscriptionPaid();
    }

    @Test
    public void ownLastCommentIsDeletedByLongTap() {
        final MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        final String post = "New opening hours " + System.nanoTime();
        type(activity, post);
        activity.findViewById(R.id.send_button).performClick();
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.recycler)).contains(post));
        row(activity, 0).findViewById(R.id.comments_button).performClick();
        TestApp.waitFor(() -> activity.findViewById(R.id.post_comment) != null);

        final String comment = "Great news " + System.nanoTime();
        type(activity, comment);
        activity.findViewById(R.id.post_comment).performClick();
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.recycler)).contains(comment));
        row(activity, 0).performLongClick();
        final ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        TestApp.waitFor(() -> choices.getChildCount() > 0);
        choices.performItemClick(choices.getChildAt(0), 0, 0);

        TestApp.waitFor(() -> !TestApp.texts(activity.findViewById(R.id.recycler)).contains(comment));
    }

    @Test
    public void othersCommentOffersNoDelete() {
        final MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        // The seeded post by Mia carries a comment by the business.
        activity.onFeedCommentsClicked(2);
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.recycler)).contains("Thank you, Mia! See you soon."));

        assertFalse(row(activity, 0).performLongClick());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void type(MenuActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.comment_text)).setText(text);
    }

    private static View row(MenuActivity activity, int position) {
        return TestApp.listRow((RecyclerView) activity.findViewById(R.id.recycler), position);
    }
}
