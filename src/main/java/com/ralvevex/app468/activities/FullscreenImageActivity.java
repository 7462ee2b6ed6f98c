/*
 * Shows one image full screen. start() puts the image name into the intent and starts the activity
 * with a shared element transition from the tapped ImageView. onCreate reads the name back, gives
 * the TouchImageView the same transition name, and has the injected ImageDownloader load the image
 * into it, with a black placeholder drawable passed along. BaseActivity.onCreate has already
 * filled the base fields when this class injects its own.
 */
package com.ralvevex.app468.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.TouchImageView;

import javax.inject.Inject;

/**
 * Fullscreen, zoomable view of one feed photo.
 */
public class FullscreenImageActivity extends BaseActivity {

    private static final String TAG = FullscreenImageActivity.class.getSimpleName();

    private static final String IMAGE_NAME_EXTRA = "IMAGE_NAME_EXTRA";

    @Inject
    ImageDownloader mImageDownloader;

    /**
     * Shares sharedImage with the new activity under the transition name from R.string.photo,
     * which the fullscreen image carries here.
     */
    public static void start(Activity from, ImageView sharedImage, String imageName) {
        Intent intent = new Intent(from, FullscreenImageActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, imageName);
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(from, sharedImage, from.getString(R.string.photo));
        // The options bundle carries the transition; started without it, the activity would open
        // with the normal window animation.
        from.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        ((MainApplication) getApplication()).getInjector().inject(this);

        // Null when the intent has no such extra; the value goes to downloadArtyGeekImage
        // unchanged.
        String imageName = getIntent().getStringExtra(IMAGE_NAME_EXTRA);
        Logger.v(TAG, "onCreate, imageName " + imageName);
        TouchImageView image = (TouchImageView) findViewById(R.id.touch_image);
        // Must equal the name start() used, or the framework finds no partner view for the shared
        // element.
        ViewCompat.setTransitionName(image, getString(R.string.photo));
        mImageDownloader.downloadArtyGeekImage(imageName, R.drawable.image_placeholder_black, image);
    }
}
