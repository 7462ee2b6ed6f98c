/*
 * Shows the users who liked one feed item, loaded over the network by feed id and reloaded by
 * pull-to-refresh. newInstance stores the id in the arguments, and onAttach takes the brand color
 * and profile-click callbacks from the host activity. ButterKnife binds the views in onCreateView,
 * and onViewCreated wires the recycler, adapter and refresh layout. onActivityCreated then injects
 * the RequestManager and ImageDownloader and makes the first request. The adapter and the success
 * callback share mLikers, which the callback refills in place, and onStop calls unSubscribeAll on
 * the request manager.
 */
package com.ralvevex.app468.fragments.feed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.LikeModel;
import com.ralvevex.app468.recyclers.LikerAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeedLikesFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {
    
    /**
     * Simple class name, used as the tag in each Logger call here.
     */
    public static final String TAG = FeedLikesFragment.class.getSimpleName();
    
    /**
     * Argument key written by newInstance and read back by requestLikesList.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";
    
    /**
     * The id goes into the arguments Bundle rather than a field, so the system can restore it when
     * it recreates the fragment.
     */
    public static FeedLikesFragment newInstance(int feedId) {
        FeedLikesFragment fragment = new FeedLikesFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }
    
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    
    /**
     * Handed to the adapter in onViewCreated; it is cleared and refilled, never replaced, so the
     * adapter keeps reading the same list object.
     */
    private List<LikeModel> mLikers = new ArrayList<>();
    private LikerAdapter mAdapter;
    
    private BrandColorProvider mBrandColorProvider;
    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    
    @Inject RequestManager mRequestManager;
    @Inject ImageDownloader mImageDownloader;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        // A host activity lacking either interface fails here at attach time, with a message
        // naming the missing interface, rather than at first use.
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        
        try {
            mOnOpenProfileClickedListener = (OnOpenProfileClickedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnOpenProfileClickedListener");
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_feed_likes, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        
        // The brand color comes from the activity captured in onAttach, which always runs before
        // this method.
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(),
                R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The adapter receives this fragment as its image downloader source; mImageDownloader is
        // only injected in onActivityCreated, which runs after this method.
        mAdapter = new LikerAdapter(mLikers, this, mOnOpenProfileClickedListener);
        mRecycler.setAdapter(mAdapter);
        
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        // A pull gesture calls onRefresh on this fragment, which sends the same request again.
        mRefreshLayout.setOnRefreshListener(this);
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
        
        // Must follow the injection above, because requestLikesList calls mRequestManager, which
        // is null until injection runs.
        requestLikesList();
    }
    
    private void requestLikesList() {
        Logger.v(TAG, "requestLikesList");
        
        // Reads the id stored by newInstance; if the key is absent, getInt returns 0.
        int feedId = getArguments().getInt(FEED_ID_EXTRA);
        
        // Both callbacks first stop the refresh spinner and call showText on the placeholder, so
        // the screen leaves its loading state whether or not the call succeeds.
        mRequestManager.getFeedLikes(feedId, new ResponseSubscriber<List<LikeModel>>() {
            @Override
            public void onSuccess(List<LikeModel> response) {
                Logger.v(TAG, "requestLikesList, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response leaves the previous rows in place; an empty one clears them and
                // shows the empty view.
                if (response != null) {
                    mLikers.clear();
                    mLikers.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException responseException, @StringRes Integer errorTitleId, String errorMsg) {
                Logger.v(TAG, "requestLikesList, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // On error the rows already shown are kept, and the failure is only reported
                // through a toast built from the title id and message.
                ErrorHelper.showToast(getContext(), errorTitleId, errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        
        // Null-guarded because the views may not be bound; it stops a running refresh indicator
        // and its animation when the fragment leaves the foreground.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Nothing here requests again on restart, so after returning to this screen the rows
        // already loaded stay until the user pulls to refresh.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Serves the injected downloader to the adapter, which was given this fragment as its
        // provider.
        return mImageDownloader;
    }
    
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A refresh reads the feed id again and, on a non-null response, replaces the whole list.
        requestLikesList();
    }

}
