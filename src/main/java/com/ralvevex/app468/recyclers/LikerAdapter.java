/*
 * Lists the users who liked a feed item, with one LikerView per LikeModel, created in code. On
 * each bind the holder gives the view the current image downloader and its model. It also gives a
 * click callback that turns a tapped liker into an open-profile request for that liker's ownerId.
 * The adapter keeps only the list and the two collaborators, and passes them into bind.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.LikeModel;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.LikerView;

import java.util.List;

public class LikerAdapter extends RecyclerView.Adapter<LikerAdapter.ViewHolder> {
    
    private static final String TAG = LikerAdapter.class.getSimpleName();
    
    /**
     * Read by position on each bind; its size is the item count.
     */
    private final List<LikeModel> mLikers;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    
    public LikerAdapter(List<LikeModel> likers, ImageDownloaderProvider imageDownloaderProvider,
                        OnOpenProfileClickedListener onOpenProfileClickedListener) {
        mLikers = likers;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
    }
    
    @Override
    public LikerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // No layout is inflated; the holder relies on this root being a LikerView.
        return new LikerAdapter.ViewHolder(new LikerView(parent.getContext()));
    }
    
    @Override
    public void onBindViewHolder(LikerAdapter.ViewHolder holder, int position) {
        LikeModel model = mLikers.get(position);
        holder.bind(model, mImageDownloaderProvider, mOnOpenProfileClickedListener);
    }
    
    @Override
    public int getItemCount() {
        return mLikers.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final LikerView mLikerView;

        /**
         * root must be a LikerView, otherwise the cast throws ClassCastException.
         */
        public ViewHolder(View root) {
            super(root);
            mLikerView = (LikerView) root;
        }

        public void bind(LikeModel model, ImageDownloaderProvider imageDownloaderProvider, 
                final OnOpenProfileClickedListener onOpenProfileClickedListener) {
            mLikerView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            // The callback takes the LikeModel handed back by LikerView and forwards its ownerId
            // to the open-profile listener.
            mLikerView.setData(model, new LikerView.OnProfileClickedListener() {
                @Override
                public void onProfileClicked(LikeModel clickedLiker) {
                    onOpenProfileClickedListener.onOpenProfileClickedListener(clickedLiker.ownerId());
                }
            });
        }
    }
}
