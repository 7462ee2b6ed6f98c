/*
 * Pages a list of files in a ViewPager. Each page shows the file's downloaded image and, for
 * videos, a play-button overlay. A tap on the image is passed to the listener together with the
 * page position. As in the other pager adapters, the page object is the inflated view, added in
 * instantiateItem and removed in destroyItem.
 */
package com.ralvevex.app468.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.models.files.ArtygeekFile;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

public class ProductDetailsPhotosAdapter extends PagerAdapter {

    private static final String TAG = ProductDetailsPhotosAdapter.class.getSimpleName();

    private final List<ArtygeekFile> mFiles;
    private final OnProductPhotoClickedListener mOnProductPhotoClickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    /**
     * Receives the tapped ImageView and its index into the files list.
     */
    public interface OnProductPhotoClickedListener {

        void onPhotoClicked(ImageView imageView, int itemPosition);
    }

    /**
     * The listener is called without a null check when an image is tapped, so it must be supplied.
     */
    public ProductDetailsPhotosAdapter(List<ArtygeekFile> filesData, OnProductPhotoClickedListener onProductPhotoClickedListener,
            ImageDownloaderProvider imageDownloaderProvider) {
        mFiles = filesData;
        mOnProductPhotoClickedListener = onProductPhotoClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater lf = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = lf.inflate(R.layout.product_details_photo_item, null);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.photo_item);
        ArtygeekFile file = mFiles.get(position);
        String image = file.imageName();
        // GONE rather than INVISIBLE, so for images the play container takes no space in the
        // layout.
        int playVisibility = file.isVideo() ? View.VISIBLE : View.GONE;
        itemView.findViewById(R.id.play_button_container).setVisibility(playVisibility);
        Logger.v(TAG, "instantiateItem, download " + image);
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(image,
                R.drawable.image_placeholder, imageView);
        // The click handler captures the position and the ImageView of the page built here; a page
        // rebuilt later gets a new handler.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnProductPhotoClickedListener.onPhotoClicked(imageView, position);
            }
        });

        // The view is added to the container at index 0 and also returned as the page object.
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
