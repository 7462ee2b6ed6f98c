/*
 * Displays gallery albums as inflated rows showing the name, the photo count and a preview image,
 * and reports the album whose preview is tapped. The adapter hands the picked-album listener and
 * the image downloader provider to each ViewHolder once, when it is created. bind then only stores
 * the current album and fills the views. The click handler reads that stored album, so a recycled
 * holder reports the album it was last bound to.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.OnGalleryAlbumPickedListener;
import com.ralvevex.app468.models.gallery.GalleryAlbum;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

public class GalleryAlbumsAdapter extends RecyclerView.Adapter<GalleryAlbumsAdapter.ViewHolder> {
    
    private static final String TAG = GalleryAlbumsAdapter.class.getSimpleName();
    
    private final List<GalleryAlbum> mAlbums;
    private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    
    public GalleryAlbumsAdapter(List<GalleryAlbum> albums, OnGalleryAlbumPickedListener onGalleryAlbumPickedListener, 
                                ImageDownloaderProvider imageDownloaderProvider) {
        mAlbums = albums;
        mOnGalleryAlbumPickedListener = onGalleryAlbumPickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }
    
    @Override
    public GalleryAlbumsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so that the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_album_item, parent, false);
        return new GalleryAlbumsAdapter.ViewHolder(v, mOnGalleryAlbumPickedListener, mImageDownloaderProvider);
    }
    
    @Override
    public void onBindViewHolder(GalleryAlbumsAdapter.ViewHolder holder, int position) {
        GalleryAlbum album = mAlbums.get(position);
        holder.bind(album);
    }
    
    @Override
    public int getItemCount() {
        return mAlbums.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.album_title)
        TextView mTitle;

        @BindView(R.id.photos_count)
        TextView mPhotosCount;

        @BindView(R.id.album_preview)
        ImageView mAlbumImage;
        
        private final OnGalleryAlbumPickedListener mOnGalleryAlbumPickedListener;
        private final ImageDownloaderProvider mImageDownloaderProvider;
        
        /**
         * Set on every bind and read by onAlbumClicked. It stays null until the first bind.
         */
        private GalleryAlbum mAlbum;

        public ViewHolder(View root, OnGalleryAlbumPickedListener onGalleryAlbumPickedListener, 
                          ImageDownloaderProvider imageDownloaderProvider) {
            super(root);
            // Must run before any bind, since it fills mTitle, mPhotosCount and mAlbumImage and
            // attaches the preview click.
            ButterKnife.bind(this, root);
            mOnGalleryAlbumPickedListener = onGalleryAlbumPickedListener;
            mImageDownloaderProvider = imageDownloaderProvider;
        }

        public void bind(GalleryAlbum album) {
            mAlbum = album;
            mTitle.setText(album.name());
            // For example, an itemsCount of 12 gives the text "12 photos".
            mPhotosCount.setText(album.itemsCount() + " photos");
            // The downloader is fetched from the provider on each bind. It gets the image name, a
            // placeholder drawable and the target view.
            mImageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(album.imageName(), 
                    R.drawable.image_placeholder, mAlbumImage);
        }
        
        @OnClick(R.id.album_preview)
        public void onAlbumClicked() {
            mOnGalleryAlbumPickedListener.onGalleryAlbumPicked(mAlbum);
        }
    }
}
