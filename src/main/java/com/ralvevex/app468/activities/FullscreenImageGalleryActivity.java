package com.ralvevex.app468.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.adapters.FullScreenImageGalleryAdapter;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.models.files.ArtygeekFile;
import com.ralvevex.app468.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fullscreen pager over a product's images and videos. Its result carries, as POSITION_EXTRA, the
 * page shown last, so the caller can show the same one.
 */
public class FullscreenImageGalleryActivity extends BaseActivity implements ImageDownloaderProvider {

    private static final String TAG = FullscreenImageGalleryActivity.class.getSimpleName();

    private static final String FILES_EXTRA = "FILES_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";

    @Inject
    ImageDownloader mImageDownloader;

    private ViewPager mViewPager;

    /**
     * Opens the gallery at position; the result goes to fragment's onActivityResult under
     * requestCode. The pager takes part in the transition from sharedImage.
     */
    public static void show(Fragment fragment, int requestCode, ImageView sharedImage,
                            List<ArtygeekFile> files, int position) {
        Activity from = fragment.getActivity();
        Intent intent = new Intent(from, FullscreenImageGalleryActivity.class);
        // Copied into an ArrayList, so the extra is stored as a Serializable and the elements have
        // to be Serializable too.
        intent.putExtra(FILES_EXTRA, new ArrayList<>(files));
        intent.putExtra(POSITION_EXTRA, position);
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(from, sharedImage, from.getString(R.string.photo));
        // Started through the fragment, so the result reaches that fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode, options.toBundle());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_gallery);
        ((MainApplication) getApplication()).getInjector().inject(this);

        // The list show() stored. The cast is unchecked, and the value is null if the activity was
        // started another way.
        List<ArtygeekFile> files = (List<ArtygeekFile>) getIntent().getSerializableExtra(FILES_EXTRA);
        // Defaults to 0, the first page.
        int position = getIntent().getIntExtra(POSITION_EXTRA, 0);
        Logger.v(TAG, "onCreate, position " + position);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        ViewCompat.setTransitionName(mViewPager, getString(R.string.photo));
        // The pages are fragments, so the adapter is given this activity's fragment manager.
        mViewPager.setAdapter(new FullScreenImageGalleryAdapter(getSupportFragmentManager(), files));
        // After a recreation the pager restores its own page.
        if (savedInstanceState == null) {
            // false jumps straight to the page instead of scrolling past the ones before it.
            mViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Every way out, the back button included, ends here, so the result always holds the page
     * shown last.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        // Needs mViewPager, which onCreate sets.
        data.putExtra(POSITION_EXTRA, mViewPager.getCurrentItem());
        // RESULT_OK even for the back button, so the caller always receives a position.
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }
}
