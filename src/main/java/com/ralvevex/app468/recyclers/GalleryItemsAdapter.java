package com.ralvevex.app468.recyclers;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.OnGalleryItemPickedListener;
import com.ralvevex.app468.models.gallery.GalleryItem;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Grid of square album photos; tapping one reports the photo view, the whole list and the
 * position, so the pager can open there with the photo as its shared element.
 */
public class GalleryItemsAdapter extends RecyclerView.Adapter<GalleryItemsAdapter.ViewHolder> {

    private static final String TAG = GalleryItemsAdapter.class.getSimpleName();

    /**
     * Held as passed and handed on as is: the pager shares these items and their likes.
     */
    private final List<GalleryItem> mItems;
    private final OnGalleryItemPickedListener mOnGalleryItemPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public GalleryItemsAdapter(List<GalleryItem> items, OnGalleryItemPickedListener onGalleryItemPickedListener,
                               ImageDownloaderProvider imageDownloaderProvider) {
        mItems = items;
        mOnGalleryItemPickedListener = onGalleryItemPickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        Context context = parent.getContext();
        // Built in code, as CommentAdapter does: the cell is as tall as the column is wide.
        ImageView photo = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width spec is passed as the height as well, so the cell is measured square
                // and the WRAP_CONTENT height below has no effect.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        photo.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.recyclers_gallery_item_padding);
        // The padding is inside the square, so CENTER_CROP fills the inner area and the padding
        // leaves the gap between cells.
        photo.setPadding(padding, padding, padding, padding);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Same name as the pager's photo, so the picked cell can be the shared element.
        ViewCompat.setTransitionName(photo, context.getString(R.string.photo));
        return new ViewHolder(photo, mItems, mOnGalleryItemPickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryItem item = mItems.get(position);
        holder.bind(item, mImageDownloaderProvider);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mPhotoView;

        public ViewHolder(ImageView photoView, final List<GalleryItem> items,
                          final OnGalleryItemPickedListener onGalleryItemPickedListener) {
            super(photoView);
            mPhotoView = photoView;
            mPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION while the list is being changed; the tap is then dropped.
                    if (position != RecyclerView.NO_POSITION) {
                        // The list passed is mItems itself, so the pager gets the same objects.
                        // The position is read at tap time, so it still matches the list after
                        // rows were added or moved.
                        onGalleryItemPickedListener.onGalleryItemPicked(mPhotoView, items, position);
                    }
                }
            });
        }

        public void bind(GalleryItem item, ImageDownloaderProvider imageDownloaderProvider) {
            // Asked for on every bind, because a reused cell still shows the previous photo until
            // this replaces it.
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(item.imageName(),
                    R.drawable.image_placeholder, mPhotoView);
        }
    }
}
