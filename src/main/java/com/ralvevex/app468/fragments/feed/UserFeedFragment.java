/*
 * Shows a fixed set of feed posts in a recycler with an empty placeholder, and loads nothing
 * itself. The posts come from the arguments: either a copied list, or a profile whose own posts
 * are used and which is also handed to the adapter. Callbacks are taken from the activity in
 * onAttach and an image downloader provider from the parent fragment in onCreate. All of them go
 * to the template's adapter in onViewCreated. Sharing is the one action handled here: each tap
 * creates a ShareHelper, which then receives permission results and has its task cancelled on
 * pause.
 */
package com.ralvevex.app468.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app468.models.account.UserProfile;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.MultiplyClickPreventor;
import com.ralvevex.app468.utils.ShareHelper;
import com.ralvevex.app468.views.FeedView;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the posts it is given, without loading: the signed-in user's posts (newInstance(List)) or
 * another user's, whose profile then heads the list (newInstance(UserProfile)). The activity must
 * implement the feed callbacks cast in onAttach, and the parent fragment ImageDownloaderProvider.
 */
public class UserFeedFragment extends Fragment implements FeedView.OnShareClickedListener {

    private static final String TAG = UserFeedFragment.class.getSimpleName();
    /**
     * Each factory sets only one of these two keys. onCreate checks the profile key first and
     * reads the list key only when no profile is stored.
     */
    private static final String FEEDS_EXTRA = "FEEDS_EXTRA";
    private static final String USER_PROFILE_EXTRA = "USER_PROFILE_EXTRA";

    /**
     * Both managers are injected in onActivityCreated. Only onShareClicked and onStop read them,
     * and the adapter never receives them.
     */
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    RequestManager mRequestManager;

    private RecyclerViewWithEmptyPlaceholder mRecycler;
    private PlaceholderView mPlaceholder;

    private OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    private OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnSendMessageClickedListener mOnSendMessageClickedListener;
    private BrandColorProvider mBrandColorProvider;
    /**
     * Supplies the template whose adapter decides how each post row is laid out.
     */
    private TemplateProvider mTemplateProvider;
    /**
     * Comes from the parent fragment, not the activity, and is passed through to the adapter for
     * image loading.
     */
    private ImageDownloaderProvider mImageDownloaderProvider;

    /**
     * Null when the posts are the signed-in user's own.
     */
    private UserProfile mUserProfile;
    /**
     * Final and owned by the fragment. The adapter built in each onViewCreated receives this same
     * instance.
     */
    private final List<FeedModel> mFeedList = new ArrayList<>();

    /**
     * Set by a share tap and kept until a permission result arrives. A newer tap replaces any
     * earlier helper.
     */
    private ShareHelper mShareHelper;

    /**
     * A null list shows as no posts.
     */
    public static UserFeedFragment newInstance(List<FeedModel> feeds) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        // The list is copied into a new ArrayList, which is Serializable, so later changes to the
        // caller's list do not reach the arguments.
        args.putSerializable(FEEDS_EXTRA, feeds != null ? new ArrayList<>(feeds) : new ArrayList<FeedModel>());
        fragment.setArguments(args);
        return fragment;
    }

    public static UserFeedFragment newInstance(UserProfile profile) {
        UserFeedFragment fragment = new UserFeedFragment();
        Bundle args = new Bundle();
        // No post list is stored here, because onCreate takes the posts from the profile itself.
        args.putSerializable(USER_PROFILE_EXTRA, profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each required interface is cast separately so the error names the exact one the activity
        // lacks. Only the send-message listener at the end is optional.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnFeedCommentsClickedListener = (OnFeedCommentsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedCommentsClickedListener");
        }
        try {
            mOnFeedLikesClickedListener = (OnFeedLikesClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikesClickedListener");
        }
        try {
            mOnFeedLikeToggledListener = (OnFeedLikeToggledListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedLikeToggledListener");
        }
        try {
            mOnFeedPhotoClickedListener = (OnFeedPhotoClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedPhotoClickedListener");
        }
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
        try {
            mOnFeedReportClickedListener = (OnFeedReportClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnFeedReportClickedListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
        // Optional: without it the profile header offers no "send message".
        if (activity instanceof OnSendMessageClickedListener) {
            mOnSendMessageClickedListener = (OnSendMessageClickedListener) activity;
        }
    }

    private void onParentAttachFragment(Fragment parent) {
        try {
            mImageDownloaderProvider = (ImageDownloaderProvider) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement ImageDownloaderProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Runs after onAttach, so every listener and provider is set before onViewCreated builds
        // the adapter.
        onParentAttachFragment(getParentFragment());
        Bundle args = getArguments();
        // Null when the list factory was used, because that factory never sets this key.
        mUserProfile = (UserProfile) args.getSerializable(USER_PROFILE_EXTRA);
        // Refilled from the arguments on each onCreate; the adapter holds this list by reference.
        mFeedList.clear();
        // For a profile, its own posts are shown and any list key is ignored. If either source
        // yields null, the list stays empty.
        List<FeedModel> feeds = mUserProfile != null ? mUserProfile.feeds()
                : (List<FeedModel>) args.getSerializable(FEEDS_EXTRA);
        if (feeds != null) {
            mFeedList.addAll(feeds);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_user_feed, container, false);
        mRecycler = (RecyclerViewWithEmptyPlaceholder) root.findViewById(R.id.recycler);
        mPlaceholder = (PlaceholderView) root.findViewById(R.id.empty_placeholder);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated, feedCount[" + mFeedList.size() + "]");
        // The placeholder takes the brand colour from the activity on every new view.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        // Nothing is loaded here, so an empty list shows the "no items" text at once.
        mPlaceholder.showText();
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment passes itself as the share listener, so share taps come back to
        // onShareClicked. Every other callback goes directly to the activity or the parent
        // fragment.
        RecyclerView.Adapter adapter = mTemplateProvider.provideTemplate().getFeedAdapter(getContext(), mFeedList,
                mUserProfile, mOnSendMessageClickedListener, mOnOpenProfileClickedListener, mBrandColorProvider,
                this, mOnFeedLikeToggledListener, mOnFeedCommentsClickedListener, mOnFeedLikesClickedListener,
                mOnFeedPhotoClickedListener, mOnFeedReportClickedListener, mImageDownloaderProvider);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The only permission this fragment asks for is the share's; the helper is used once.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            // Only the helper's running task is cancelled and the helper itself is kept, so a
            // permission result arriving after the pause still reaches it.
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Ends the pending requests of the injected RequestManager, the same instance each
        // ShareHelper is given.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onShareClicked(View shareView, FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        // The share view is guarded against a quick second tap before a helper is created.
        MultiplyClickPreventor.prevent(shareView);
        // A new helper is built for each tap from the post's text, image name and video name. It
        // is kept in the field so that permission results and onPause can reach it.
        mShareHelper = new ShareHelper(this, model.text(), model.imageName(),
                model.videoName(), mRequestManager, mAppBrandManager);
        mShareHelper.share();
    }
}
