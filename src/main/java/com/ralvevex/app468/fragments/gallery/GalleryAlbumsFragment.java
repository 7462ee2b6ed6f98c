/*
 * Shows the gallery albums in a pull-to-refresh recycler with an empty placeholder and passes
 * picks to the host activity. onAttach takes the host as colour provider and pick listener,
 * onViewCreated wires the recycler, adapter and refresh layout, and onActivityCreated injects the
 * network components and starts the first load. requestAlbumsList refills the list the adapter
 * reads and notifies the adapter. onStop drops pending requests, and onStart sends again a load
 * that was cut off.
 */
package com.ralvevex.app468.fragments.gallery;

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
import com.ralvevex.app468.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app468.models.gallery.GalleryAlbum;
import com.ralvevex.app468.recyclers.GalleryAlbumsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GalleryAlbumsFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = GalleryAlbumsFragment.class.getSimpleName();

    /**
     * This one list instance is handed to the adapter, so results are cleared and added in place
     * rather than assigned to a new list.
     */
    private List<GalleryAlbum> mAlbums = new ArrayList<>();

    private OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;

    /**
     * Both fields are injected in onActivityCreated, after the views and adapter exist;
     * getImageDownloader returns null before then.
     */
    @Inject ImageDownloader mImageDownloader;
    @Inject RequestManager mRequestManager;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    /**
     * Kept so that a successful load can call notifyDataSetChanged.
     */
    private RecyclerView.Adapter mAdapter;

    private BrandColorProvider mBrandColorProvider;

    /**
     * Set while an album load has not answered. onStop copies it to mReloadOnStart, so that onStart
     * sends again a load that onStop cancelled.
     */
    private boolean mAlbumsLoading;
    private boolean mReloadOnStart;

    public static GalleryAlbumsFragment newInstance() {
        GalleryAlbumsFragment fragment = new GalleryAlbumsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            // Each interface is checked separately so that the error names the one the host lacks.
            mOnGalleryAlbumPickedListener = (OnGalleryAlbumPickedListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement OnGalleryAlbumPickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        // Views are bound here, so the fields are ready when onViewCreated runs.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The adapter receives this fragment as its ImageDownloaderProvider, not the downloader,
        // which is still null at this point.
        mAdapter = new GalleryAlbumsAdapter(mAlbums, mOnGalleryAlbumPickedListener, this);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAlbumsList();
    }

    private void requestAlbumsList() {
        Logger.v(TAG, "requestAlbumsList");
        // Loading stays true until a callback clears it; clearing mReloadOnStart keeps onStart
        // from repeating a load started here.
        mAlbumsLoading = true;
        mReloadOnStart = false;
        mRequestManager.getGalleryAlbums(new ResponseSubscriber<List<GalleryAlbum>>() {
            @Override
            public void onSuccess(List<GalleryAlbum> response) {
                Logger.v(TAG, "getGalleryAlbums, onSuccess");
                mAlbumsLoading = false;
                mRefreshLayout.setRefreshing(false);
                mPlaceholder.showText();
                // A null response leaves the shown albums as they are; any non-null list replaces
                // them, so a 0-element response clears a 5-item list and leaves the recycler
                // empty.
                if (response != null) {
                    mAlbums.clear();
                    mAlbums.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getGalleryAlbums, onError");
                mAlbumsLoading = false;
                mRefreshLayout.setRefreshing(false);
                // On error the refresh indicator stops and the previous albums stay shown.
                mPlaceholder.showText();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // For example, a load still pending at onStop is dropped there with mAlbumsLoading true,
        // which becomes mReloadOnStart true, so this call sends the load again.
        if (mReloadOnStart) {
            requestAlbumsList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.PHOTO_GALLERY);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because the field is null until onCreateView has bound the views.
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
        // Stopping drops every pending request, so callbacks cannot touch views after the screen
        // is gone; an album load dropped here is sent again on start.
        mRequestManager.unSubscribeAll();
        mReloadOnStart = mAlbumsLoading;
    }

    @Override
    public boolean isDrawerEnabled() {
        // This screen reports the drawer option as disabled.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh uses the same path as the first load, so it also marks loading and
        // clears mReloadOnStart.
        Logger.v(TAG, "onRefresh");
        requestAlbumsList();
    }
}
