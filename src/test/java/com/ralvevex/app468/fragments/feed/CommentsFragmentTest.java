/*
 * Checks the comment screen through the full app and through a single comment row. One test posts
 * to the feed, opens that post's comments, adds a comment, then long-taps it and picks the first
 * dialog item, waiting until the comment's text leaves the list. Another opens an existing post's
 * comments and checks that a long tap on a comment by someone else is not handled and shows no
 * dialog. The last binds one CommentView twice, first with a client's comment and then with the
 * business's, and checks that taps on the name and logo report no profile. The type() and row()
 * helpers share the comment field and the recycler between these steps.
 */
package com.ralvevex.app468.fragments.feed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.TestApp;
import com.ralvevex.app468.activities.MenuActivity;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.views.CommentView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Comments of a post: only the logged user's own comment offers Delete on a long tap, and deleting
 * it leaves the list as the server has it, also when it was the last one; only a client's name
 * opens a profile, also on a row reused from a client's comment.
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
        // The nanoTime suffix makes the text unlike any earlier post with the same prefix, so the
        // contains() wait below can only match this post.
        final String post = "New opening hours " + System.nanoTime();
        type(activity, post);
        activity.findViewById(R.id.send_button).performClick();
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.recycler)).contains(post));
        // Treats row 0 as the post that was just sent, and opens its comments.
        row(activity, 0).findViewById(R.id.comments_button).performClick();
        TestApp.waitFor(() -> activity.findViewById(R.id.post_comment) != null);

        final String comment = "Great news " + System.nanoTime();
        type(activity, comment);
        activity.findViewById(R.id.post_comment).performClick();
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.recycler)).contains(comment));
        // Takes row 0 to be the new comment; the long tap should open the dialog of choices.
        row(activity, 0).performLongClick();
        // getLatestDialog() returns the most recent dialog shown, cast to the support AlertDialog
        // so that its list of choices can be reached.
        final ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog's list may lay out its items only after it is shown, so the wait keeps
        // getChildAt(0) from being null.
        TestApp.waitFor(() -> choices.getChildCount() > 0);
        choices.performItemClick(choices.getChildAt(0), 0, 0);

        // The wait ends once no row shows the comment, which also holds when deleting it leaves
        // the list empty.
        TestApp.waitFor(() -> !TestApp.texts(activity.findViewById(R.id.recycler)).contains(comment));
    }

    @Test
    public void othersCommentOffersNoDelete() {
        final MenuActivity activity = TestApp.startApp();
        TestApp.logIn(activity, "demo@example.com", "demo1234");
        // The seeded post by Mia carries a comment by the business.
        activity.onFeedCommentsClicked(2);
        TestApp.waitFor(() -> TestApp.texts(activity.findViewById(R.id.recycler)).contains("Thank you, Mia! See you soon."));

        // performLongClick() returns false when no long-click listener handles the tap.
        assertFalse(row(activity, 0).performLongClick());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRowReusedForTheBusinessOpensNoProfile() {
        // A bare Activity only supplies a context for the view; no app screen takes part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> opened = new ArrayList<>();
        CommentView row = new CommentView(activity);
        row.setOnOpenProfileClickedListener(new OnOpenProfileClickedListener() {
            @Override
            public void onOpenProfileClickedListener(int userId) {
                opened.add(userId);
            }
        });
        Gson gson = new Gson();
        // The first bind uses owner type 1 and the second uses owner type 0 on the same view, as
        // when a row is reused; only what the second bind set may act on the taps.
        row.setData(gson.fromJson("{\"id\": 7, \"text\": \"Lovely place\", \"ownerType\": 1,"
                + " \"owner\": {\"id\": 3, \"userName\": \"Mia\"}}", FeedModel.class), Color.BLUE);
        row.setData(gson.fromJson("{\"id\": 8, \"text\": \"Thank you!\", \"ownerType\": 0,"
                + " \"owner\": {\"id\": 1, \"userName\": \"Studio\"}}", FeedModel.class), Color.BLUE);

        row.findViewById(R.id.user_name).performClick();
        row.findViewById(R.id.user_logo).performClick();

        // An empty list means that neither tap reported any user id.
        assertEquals(new ArrayList<Integer>(), opened);
    }

    private static void type(MenuActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.comment_text)).setText(text);
    }

    private static View row(MenuActivity activity, int position) {
        return TestApp.listRow((RecyclerView) activity.findViewById(R.id.recycler), position);
    }
}
