/*
 * Binds shop categories to rows inflated from a layout id the caller chooses, showing each
 * category's name and image. Each holder receives the image provider and the pick listener once,
 * when it is created, and installs a single click listener. On every bind the holder records the
 * category it now shows, and the click listener reads that field when a tap comes. Positions index
 * the held list directly.
 */
package com.ralvevex.app468.recyclers;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app468.models.shop.ShopCategoryModel;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Lists shop categories in the template's item layout; tapping a row reports its category. Every
 * item layout must hold a category_image ImageView and a category_name TextView.
 */
public class ShopCategoriesAdapter extends RecyclerView.Adapter<ShopCategoriesAdapter.ViewHolder> {

    private static final String TAG = ShopCategoriesAdapter.class.getSimpleName();

    /**
     * Held as passed; the fragment refills it in place and notifies this adapter.
     */
    private final List<ShopCategoryModel> mCategories;
    /**
     * Every row uses this one layout, because the adapter has a single view type.
     */
    @LayoutRes private final int mItemLayoutId;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    /**
     * Must be non-null, because the click handler calls it without a check.
     */
    private final OnCategoryPickedListener mOnCategoryPickedListener;

    public ShopCategoriesAdapter(List<ShopCategoryModel> categories, @LayoutRes int itemLayoutId,
                                 ImageDownloaderProvider imageDownloaderProvider,
                                 OnCategoryPickedListener onCategoryPickedListener) {
        mCategories = categories;
        mItemLayoutId = itemLayoutId;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnCategoryPickedListener = onCategoryPickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // The parent is passed so the layout params apply, but the view is not attached, because
        // RecyclerView does that itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutId, parent, false);
        // The collaborators are fixed per holder at creation, so bind only needs the category.
        return new ViewHolder(root, mImageDownloaderProvider, mOnCategoryPickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexes the held list directly, so position must be below getItemCount.
        ShopCategoryModel category = mCategories.get(position);
        Logger.v(TAG, "onBindViewHolder, " + category);
        holder.bind(category);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mCategoryImage;
        private final TextView mCategoryName;

        private final ImageDownloaderProvider mImageDownloaderProvider;

        /**
         * The category of the latest bind, so a tap on a recycled row reports the one now shown.
         */
        private ShopCategoryModel mCategory;

        public ViewHolder(View root, ImageDownloaderProvider imageDownloaderProvider,
                          final OnCategoryPickedListener onCategoryPickedListener) {
            super(root);
            mCategoryImage = (ImageView) root.findViewById(R.id.category_image);
            mCategoryName = (TextView) root.findViewById(R.id.category_name);
            mImageDownloaderProvider = imageDownloaderProvider;
            // Installed once per holder instead of on every bind; it reads mCategory when the tap
            // happens, not when the listener is created.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCategoryPickedListener.onCategoryPicked(mCategory);
                }
            });
        }

        public void bind(ShopCategoryModel category) {
            // Stored before the views are updated, so the click handler and the displayed row
            // refer to the same category.
            mCategory = category;
            mCategoryName.setText(category.name());
            // Requested on every bind, passing image_placeholder, because a recycled row may still
            // show another category's image.
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(category.imageName(),
                    R.drawable.image_placeholder, mCategoryImage);
        }
    }
}
