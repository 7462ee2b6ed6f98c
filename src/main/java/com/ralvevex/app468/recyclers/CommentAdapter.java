/*
 * Shows a list of FeedModel comments in a RecyclerView, each drawn by a CommentView built in code
 * rather than inflated from a layout. The adapter holds the list and five collaborators, and
 * passes all of them to ViewHolder.bind on every bind, so the holder keeps only its view. Binding
 * sets the image downloader and the profile listener on the view. It then turns on a long-press
 * callback only when the comment's userId matches the logged-in user's id.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.CommentView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    
    private static final String TAG = CommentAdapter.class.getSimpleName();
    
    /**
     * The caller's list itself is kept, not copied. Each bind reads its item by position, and each
     * count query reads its size.
     */
    private final List<FeedModel> mComments;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final LoggedUserIdProvider mLoggedUserIdProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnLongTappedListener mOnLongTappedListener;
    
    /**
     * Called only for comments written by the logged-in user, when their row is long-pressed.
     */
    public static interface OnLongTappedListener {
        void onMyCommentLongTapped(FeedModel tappedItem);
    }
    
    public CommentAdapter(List<FeedModel> comments, OnOpenProfileClickedListener onOpenProfileClickedListener, 
            BrandColorProvider brandColorProvider, LoggedUserIdProvider loggedUserIdProvider,
            ImageDownloaderProvider imageDownloaderProvider, OnLongTappedListener onLongTappedListener) {
        mComments = comments;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mLoggedUserIdProvider = loggedUserIdProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnLongTappedListener = onLongTappedListener;
    }
    
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        return new CommentAdapter.ViewHolder(new CommentView(parent.getContext()));
    }
    
    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        FeedModel model = mComments.get(position);
        holder.bind(model, mOnOpenProfileClickedListener, mBrandColorProvider,
                mLoggedUserIdProvider, mImageDownloaderProvider, mOnLongTappedListener);
    }
    
    @Override
    public int getItemCount() {
        return mComments.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        private final CommentView mCommentView;

        public ViewHolder(View root) {
            super(root);
            // The cast holds because onCreateViewHolder always passes a CommentView as the root.
            mCommentView = (CommentView) root;
        }

        public void bind(final FeedModel model, OnOpenProfileClickedListener onOpenProfileClickedListener, 
                         final BrandColorProvider brandColorProvider, LoggedUserIdProvider loggedUserIdProvider,
                         final ImageDownloaderProvider imageDownloaderProvider, final OnLongTappedListener onLongTappedListener) {
            mCommentView.setImageDownloader(imageDownloaderProvider.getImageDownloader());
            mCommentView.setOnOpenProfileClickedListener(onOpenProfileClickedListener);
            // A null id means no comment counts as the user's own, so the long-press listener is
            // cleared for every row.
            Integer myId = loggedUserIdProvider.provideLoggedUserId();
            if (myId != null && Utils.equalsObjects(model.userId(), myId)) {
                mCommentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onLongTappedListener.onMyCommentLongTapped(model);
                        // Returning true consumes the long press, so the view does not go on to
                        // treat it as a click.
                        return true;
                    }
                });
            } else {
                // Recycled views must not keep a listener bound to another comment
                mCommentView.setOnLongClickListener(null);
            }
            // The brand color is asked for on each bind rather than cached, so a change in the
            // provider shows on the next rebind.
            mCommentView.setData(model, brandColorProvider.provideBrandColor());
        }
    }
}
