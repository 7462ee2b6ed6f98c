/*
 * Shows one gallery image in a zoomable view on a pager page. newInstance puts the image name into
 * the fragment arguments, and onAttach takes the host activity as the ImageDownloaderProvider.
 * onViewCreated then reads the name back and passes it, with a black placeholder and the view, to
 * the activity's image downloader. The view reference is held from onViewCreated until
 * onDestroyView, and during that time setUserVisibleHint uses it to reset the zoom of a page the
 * user leaves.
 */
package com.ralvevex.app468.fragments.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.TouchImageView;

/**
 * One page of the full-screen gallery: a zoomable image. The host activity must implement
 * ImageDownloaderProvider.
 */
public class FullscreenGalleryImageFragment extends Fragment {

    public static final String TAG = FullscreenGalleryImageFragment.class.getSimpleName();
    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    private ImageDownloaderProvider mImageDownloaderProvider;
    private TouchImageView mImageView;

    /**
     * The name travels in the arguments Bundle rather than in a field, because the framework
     * restores arguments when it recreates the fragment, while a field set here would be lost.
     */
    public static FullscreenGalleryImageFragment newInstance(String imageName) {
        FullscreenGalleryImageFragment fragment = new FullscreenGalleryImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_NAME_EXTRA, imageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        try {
            // The failed cast is rethrown with a message naming the activity, so a host without
            // the interface fails at attach time with a clear reason rather than later at the
            // download call.
            mImageDownloaderProvider = (ImageDownloaderProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement ImageDownloaderProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_fullscreen_gallery_image, container, false);
    }

    /**
     * Needs the activity's ImageDownloader, which the activity has once its onCreate has run, before
     * the pager builds any page.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String imageName = getArguments().getString(IMAGE_NAME_EXTRA);
        Logger.v(TAG, "onViewCreated, imageName " + imageName);
        mImageView = (TouchImageView) view.findViewById(R.id.touch_image);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(imageName,
                R.drawable.image_placeholder_black, mImageView);
    }

    /**
     * The pager clears the hint of the page it leaves, which then comes back unzoomed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated or after onDestroyView, when no view exists, so
        // the null check skips the reset in those cases.
        if (!isVisibleToUser && mImageView != null) {
            mImageView.resetZoom();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so that a later setUserVisibleHint does not reset a view that is no longer
        // shown.
        mImageView = null;
    }
}
