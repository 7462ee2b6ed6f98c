/*
 * Shows the items of one gallery album in a three-column grid with pull-to-refresh, and loads them
 * over the network. The album travels in the arguments from newInstance. onAttach takes the brand
 * color and item-pick callbacks from the host activity, and onCreateView binds the views.
 * onViewCreated wires the recycler, placeholder and refresh layout. onActivityCreated then injects
 * dependencies and sends the first request. Every result, whether from the first load or a pull,
 * refills the shared mItems list in place and notifies the adapter. onStop hands pending
 * subscriptions back to the request manager.
 */
package com.ralvevex.app468.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app468.models.gallery.GalleryAlbum;
import com.ralvevex.app468.models.gallery.GalleryItem;
import com.ralvevex.app468.recyclers.GalleryItemsAdapter;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GalleryItemsFragment extends Fragment
        implements ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

    public static final String TAG = GalleryItemsFragment.class.getSimpleName();

    private static final String ALBUM_EXTRA = "ALBUM_EXTRA";
    /**
     * Number of columns in the grid.
     */
    private static final int SPAN_COUNT = 3;

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;

    private GalleryAlbum mAlbum;
    /**
     * The adapter gets this same list instance, so results are copied into it rather than
     * assigned; assigning a new list would leave the adapter on the old one.
     */
    private List<GalleryItem> mItems = new ArrayList<>();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private BrandColorProvider mBrandColorProvider;
    private OnGalleryItemPickedListener mOnGalleryItemPickedListener;
    private RecyclerView.Adapter mAdapter;
    private Unbinder mUnbinder;

    /**
     * The album goes into the arguments Bundle, which Android restores when it recreates the
     * fragment; onViewCreated reads it back.
     */
    public static GalleryItemsFragment newInstance(GalleryAlbum album) {
        GalleryItemsFragment fragment = new GalleryItemsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ALBUM_EXTRA, album);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // Each cast fails at attach time with a message naming the missing interface, instead of
        // failing later at the first callback.
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnGalleryItemPickedListener = (OnGalleryItemPickedListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement OnGalleryItemPickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_items, container, false);
        // The unbinder is kept so onDestroyView can null the view fields; each new onCreateView
        // binds a fresh view tree.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references when the view is torn down, since the fragment object can
        // outlive its view.
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // mAlbum must be set here, before onActivityCreated calls requestAlbumItems, which reads
        // its id.
        mAlbum = (GalleryAlbum) getArguments().getSerializable(ALBUM_EXTRA);
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        // The recycler shows the placeholder whenever the adapter is empty.
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new GalleryItemsAdapter(mItems, mOnGalleryItemPickedListener, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAlbumItems();
    }

    private void requestAlbumItems() {
        Logger.v(TAG, "requestAlbumItems");
        // Both outcomes stop the refresh spinner and switch the placeholder to its text, so an
        // empty or failed load shows the message instead of a spinner.
        mRequestManager.getGalleryAlbumItems(mAlbum.id(), new ResponseSubscriber<List<GalleryItem>>() {
            @Override
            public void onSuccess(List<GalleryItem> response) {
                Logger.v(TAG, "getGalleryAlbumItems, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response keeps the current items. An empty list clears them, which leaves
                // the placeholder showing.
                if (response != null) {
                    mItems.clear();
                    mItems.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorMsgId, String errorMsg) {
                Logger.v(TAG, "getGalleryAlbumItems, onError");
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // errorMsgId and errorMsg both go to the toast helper, which picks which one to
                // show.
                ErrorHelper.showToast(getContext(), errorMsgId, errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Depends on mAlbum being set in onViewCreated, which runs before onResume.
        getActivity().setTitle(mAlbum.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // mRefreshLayout is null while no view is bound, and the check skips the reset in that
        // case.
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
        // Only onActivityCreated and a pull to refresh start requests. A fragment resumed after a
        // stop does not reload until the user pulls.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public boolean isDrawerEnabled() {
        // Reports false, so the drawer option stays off while this screen is shown.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAlbumItems();
    }
}
