/*
 * Shows the comments of one feed item, whose int id newInstance stores in the arguments, and lets
 * the user post new comments and delete their own. The host activity must supply brand colour,
 * logged user id and profile-open callbacks, cast in onAttach. Views are bound in onCreateView and
 * set up in onViewCreated, but dependencies are injected only in onActivityCreated, which also
 * starts the first load. Loading, posting and deleting go through RequestManager with
 * ResponseSubscriber callbacks, and a successful post or delete reloads the whole list rather than
 * editing it locally. Typed text is trimmed into mComment, and a layout listener on the activity
 * root scrolls to the newest comment when the keyboard seems open.
 */
package com.ralvevex.app468.fragments.feed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.feed.NewCommentModel;
import com.ralvevex.app468.recyclers.CommentAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.StringListAlertDialog;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class CommentsFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, TextWatcher,
        SwipeRefreshLayout.OnRefreshListener, CommentAdapter.OnLongTappedListener {

    public static final String TAG = CommentsFragment.class.getSimpleName();

    /**
     * Arguments key holding the feed id; requestCommentsList and postComment both read it back.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";
    /**
     * Pixel threshold: a gap between the window root and the activity root larger than this is
     * taken as the soft keyboard being shown.
     */
    private static final int SUPPOSED_KEYBOARD_HEIGHT = 100;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    @BindView(R.id.comment_text) EditText mCommentEditView;
    @BindView(R.id.post_comment) ImageView mPostCommentView;

    /**
     * Trimmed copy of the input field, refreshed by afterTextChanged; null until the first text
     * change.
     */
    private String mComment;

    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private LoggedUserIdProvider mLoggedUserIdProvider;
    private BrandColorProvider mBrandColorProvider;
    /**
     * Passed to CommentAdapter in onViewCreated and afterwards only cleared and refilled in place,
     * never reassigned.
     */
    private List<FeedModel> mComments = new ArrayList<>();

    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    @Inject SharedPreferences mSharedPreferences;

    private CommentAdapter mAdapter;
    /**
     * Added to the activity root with each view, and removed from it with the view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    /**
     * The id goes into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static CommentsFragment newInstance(int feedId) {
        CommentsFragment commentsFragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        commentsFragment.setArguments(args);
        return commentsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast is wrapped to rethrow with the missing interface's name; attaching fails
        // unless the activity implements all three.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mLoggedUserIdProvider = (LoggedUserIdProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement LoggedUserIdProvider");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_comments, container,
                false);
        // The @BindView fields stay null until this call fills them from rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The fragment is its own TextWatcher, so mComment always tracks the trimmed field
        // content.
        mCommentEditView.addTextChangedListener(this);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new CommentAdapter(mComments, mOnOpenProfileClickedListener, mBrandColorProvider, mLoggedUserIdProvider, this,
                this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        // Focusing the field and opening the keyboard lets the user type straight away.
        mCommentEditView.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mCommentEditView);

        // The listener is added to the activity root and removed again in onDestroyView.
        final View activityRootView = getActivity().findViewById(R.id.menu_activity_root);
        mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a 1920 px window root with the activity root shrunk to 1100 px gives
                // 820, above 100, so the list scrolls; 1920 against 1900 gives 20 and nothing
                // happens.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                Logger.v(TAG, "onGlobalLayout, heightDiff " + heightDiff);
                if (heightDiff > SUPPOSED_KEYBOARD_HEIGHT) { // if more than SUPPOSED_KEYBOARD_HEIGHT, its probably a keyboard
                    tryScrollToBottom();
                }
            }
        };
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardLayoutListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The root is looked up again by id, and removing the same stored listener instance stops
        // it from scrolling a recycler whose view is gone.
        getActivity().findViewById(R.id.menu_activity_root).getViewTreeObserver()
                .removeOnGlobalLayoutListener(mKeyboardLayoutListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        mPostCommentView.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        // First load; after this the list reloads only on pull-to-refresh, a successful post or a
        // successful delete.
        requestCommentsList();
    }

    private void requestCommentsList() {
        Logger.v(TAG, "requestCommentsList");
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        mRequestManager.getFeedComments(feedId, new ResponseSubscriber<List<FeedModel>>() {
            @Override
            public void onSuccess(List<FeedModel> response) {
                Logger.v(TAG, "requestCommentsList, onSuccess");
                // Success and error both stop the spinner and switch the placeholder to text, so a
                // pull-to-refresh always ends.
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response keeps whatever comments were shown before.
                if (response == null) {
                    return;
                }
                // Contents are replaced in place and the adapter is notified so it redraws from
                // the refilled list.
                mComments.clear();
                mComments.addAll(response);
                mAdapter.notifyDataSetChanged();
                tryScrollToBottom();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestCommentsList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Scrolls to the last index: with 5 comments that is position 4; an empty list would give -1,
     * so it returns first.
     */
    private void tryScrollToBottom() {
        Logger.v(TAG, "tryScrollToBottom");
        if (mComments.isEmpty()) {
            return;
        }
        mRecycler.smoothScrollToPosition(mComments.size() - 1);
    }

    /**
     * Sends mComment as it is now; the field is cleared only in onCommentPosted, so on failure the
     * typed text stays for another try.
     */
    private void postComment() {
        Logger.v(TAG, "postComment, mComment " + mComment);
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        NewCommentModel comment = new NewCommentModel();
        comment.setFeedId(feedId);
        comment.setText(mComment);
        mRequestManager.postComment(comment, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "postComment, onSuccess");
                onCommentPosted();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "postComment, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * Reloads the list from the server instead of inserting the new comment, and flags
     * NewsFeedFragment through shared preferences to refresh on its next start.
     */
    private void onCommentPosted() {
        Logger.v(TAG, "onCommentPosted");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        requestCommentsList();
        NewsFeedFragment.setRefreshOnNextStart(mSharedPreferences, true);
        // Clearing the text fires afterTextChanged, which resets mComment to an empty string.
        mCommentEditView.getText().clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
        // Paired with onPause, which hides the keyboard and switches the input mode back.
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // A request still pending here is not retried when the fragment restarts, because
        // onActivityCreated does not run again then.
        mRequestManager.unSubscribeAll();
    }

    @OnClick(R.id.post_comment)
    public void postCommentClicked() {
        Logger.v(TAG, "postCommentClicked");
        if (Utils.isEmpty(mComment)) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
            return;
        }
        postComment();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestCommentsList();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Trims the field's text: typing "  nice  " stores "nice".
        mComment = s.toString().trim();
    }

    @Override
    public void onMyCommentLongTapped(final FeedModel myComment) {
        Logger.v(TAG, "onMyCommentLongTapped");
        StringListAlertDialog.show(getContext(), new String[]{"Delete"}, new StringListAlertDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {
                requestDeleteComment(myComment.id());
            }
        });
    }

    /**
     * On success the list reloads; unlike posting, deleting does not flag the news feed to
     * refresh.
     */
    private void requestDeleteComment(int commentId) {
        Logger.v(TAG, "requestDeleteComment, commentId " + commentId);
        mRequestManager.deleteComment(commentId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteComment, onSuccess");
                Toast.makeText(getContext(), "Comment was successfully deleted", Toast.LENGTH_SHORT).show();
                requestCommentsList();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteComment, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
