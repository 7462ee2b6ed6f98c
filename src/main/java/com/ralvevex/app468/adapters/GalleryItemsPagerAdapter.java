/*
 * Builds ViewPager pages that each inflate a gallery layout, start an image download into its
 * touch image view, and tag the page view with a string made from its position. The static
 * resetCurrentZoom finds the page for the pager's current item by that same tag and resets its
 * zoom, so both sides must build tags through viewTag. The page object the pager tracks is the
 * inflated view itself, which destroyItem removes from the container.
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
import com.ralvevex.app468.models.gallery.GalleryItem;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.TouchImageView;
import com.ralvevex.app468.views.VelocityViewPager;

import java.util.List;

public class GalleryItemsPagerAdapter extends PagerAdapter {

    private static final String TAG = GalleryItemsPagerAdapter.class.getSimpleName();

    private final List<GalleryItem> mItems;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    private static final int TOUCH_IMAGE_ID = R.id.touch_image;

    public static void resetCurrentZoom(VelocityViewPager pager) {
        // The lookup uses the tag that instantiateItem set; for current item 3 it searches for
        // "view_tag3".
        View itemView = pager.findViewWithTag(viewTag(pager.getCurrentItem()));
        TouchImageView image = (TouchImageView) itemView.findViewById(TOUCH_IMAGE_ID);
        if (image != null) {
            image.resetZoom();
        }
    }

    /**
     * The position is appended to a fixed prefix, so position 0 gives "view_tag0" and every
     * position gets a distinct tag.
     */
    private static String viewTag(int position) {
        return "view_tag" + position;
    }

    public GalleryItemsPagerAdapter(List<GalleryItem> items, ImageDownloaderProvider imageDownloaderProvider) {
        super();
        mItems = items;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough to match
        // a view to its page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater lf = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Logger.v(TAG, "instantiateItem, position " + position);
        // The layout is inflated without a parent and attached to the container below with
        // addView.
        final View itemView = lf.inflate(R.layout.gallery_pager_item, null);
        ImageView image = (ImageView) itemView.findViewById(R.id.touch_image);
        GalleryItem item = mItems.get(position);
        // The black placeholder shows until the download for this item's image name completes.
        mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(item.imageName(),
                R.drawable.image_placeholder_black, image);
        // The tag must be set before the pager can search for it in resetCurrentZoom.
        itemView.setTag(viewTag(position));

        // The view is inserted at child index 0 and returned as the page object.
        container.addView(itemView, 0);

        return itemView;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
