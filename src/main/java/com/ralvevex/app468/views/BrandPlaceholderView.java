/*
 * Shows a scrollable placeholder screen with a progress spinner, a brand logo, a text line and a
 * placeholder image. Each constructor runs init, which inflates the layout into this view and
 * caches the child views. Callers then set the spinner color, logo and text through the setters,
 * and call showBrand to swap the spinner for the brand views.
 */
package com.ralvevex.app468.views;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.utils.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

public class BrandPlaceholderView extends ScrollView {

    private static final String TAG = BrandPlaceholderView.class.getSimpleName();

    private TextView mBrandHolderText;

    private LinearLayout mBrandInfo;

    private ImageView mBrandPlaceholder;
    private ImageView mBrandLogo;

    private FrameLayout mContainer;

    private CircularProgressView mProgressBar;

    public BrandPlaceholderView(Context context) {
        super(context);

        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        Logger.v(TAG, "init");

        // Stretches the inflated content to at least the viewport height, so a short layout still
        // fills the screen instead of collapsing to its content size.
        setFillViewport(true);

        // Passing this as the parent attaches the layout as a child of this ScrollView. A
        // ScrollView accepts only one direct child, so the layout must have a single root.
        View root = inflate(getContext(), R.layout.brand_placeholder_layout, this);

        mContainer = (FrameLayout) root.findViewById(R.id.container);

        mProgressBar = (CircularProgressView) root.findViewById(R.id.progress_bar);

        mBrandInfo = (LinearLayout) root.findViewById(R.id.brand_info);

        mBrandPlaceholder = (ImageView) root.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) root.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) root.findViewById(R.id.brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    /**
     * Loads the logo from a local file through the supplied downloader, handing it the white
     * placeholder resource and the logo view as the target.
     */
    public void setLogoFile(File file, ImageDownloader downloader) {
        downloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int resId) {
        mBrandLogo.setImageResource(resId);
    }

    public void setText(int resId) {
        mBrandHolderText.setText(resId);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden spinner takes no layout space.
     */
    public void setProgressVisible(boolean visibility) {
        mProgressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Once shown, the brand info and placeholder image stay visible, because nothing in this class
     * hides them again.
     */
    public void showBrand() {
        Logger.v(TAG, "showBrand");

        setProgressVisible(false);

        mBrandInfo.setVisibility(View.VISIBLE);
        mBrandPlaceholder.setVisibility(View.VISIBLE);
    }

}
