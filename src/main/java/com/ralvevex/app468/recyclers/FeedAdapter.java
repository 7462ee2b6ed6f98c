/*
 * Feeds a RecyclerView with an optional profile header row followed by one FeedView row per post.
 * headerCount() is 1 when a UserProfile was given and 0 otherwise, and every position method
 * shifts by it: with a profile and three posts the adapter reports 4 rows, and position 2 binds
 * mFeeds.get(1). onCreateViewHolder builds either a header holder from feed_user_header or a
 * FeedView using the caller's item layout. onBindViewHolder passes the shared listeners, brand
 * colour provider and image downloader provider to the holder on every bind, so a recycled row
 * never keeps values from an earlier bind.
 */
package com.ralvevex.app468.recyclers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app468.models.account.UserProfile;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.FeedView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Shows feed posts as FeedView rows built from the template's item layout. When a UserProfile is
 * given, a header row showing that user comes first.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FeedAdapter.class.getSimpleName();

    /**
     * View types from getItemViewType; TYPE_HEADER occurs only at position 0 and only when a
     * profile was given.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FEED = 1;

    private final Context mContext;
    private final int mItemLayoutId;
    /**
     * Held by reference; the caller changes it in place and notifies this adapter.
     */
    private final List<FeedModel> mFeeds;
    /**
     * May be null, which means no header row and a header offset of 0.
     */
    private final UserProfile mUserProfile;
    /**
     * The listeners and providers are stored once here and handed to each holder on bind, instead
     * of being kept per row.
     */
    private final OnSendMessageClickedListener mOnSendMessageClickedListener;
    private final OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private final BrandColorProvider mBrandColorProvider;
    private final FeedView.OnShareClickedListener mOnShareClickedListener;
    private final OnFeedLikeToggledListener mOnFeedLikeToggledListener;
    private final OnFeedCommentsClickedListener mOnFeedCommentsClickedListener;
    private final OnFeedLikesClickedListener mOnFeedLikesClickedListener;
    private final OnFeedPhotoClickedListener mOnFeedPhotoClickedListener;
    private final OnFeedReportClickedListener mOnFeedReportClickedListener;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    public FeedAdapter(Context context, int itemLayoutId, List<FeedModel> feeds, UserProfile userProfile,
                       OnSendMessageClickedListener onSendMessageClickedListener,
                       OnOpenProfileClickedListener onOpenProfileClickedListener,
                       BrandColorProvider brandColorProvider,
                       FeedView.OnShareClickedListener onShareClickedListener,
                       OnFeedLikeToggledListener onFeedLikeToggledListener,
                       OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                       OnFeedLikesClickedListener onFeedLikesClickedListener,
                       OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                       OnFeedReportClickedListener onFeedReportClickedListener,
                       ImageDownloaderProvider imageDownloaderProvider) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
        mFeeds = feeds;
        mUserProfile = userProfile;
        mOnSendMessageClickedListener = onSendMessageClickedListener;
        mOnOpenProfileClickedListener = onOpenProfileClickedListener;
        mBrandColorProvider = brandColorProvider;
        mOnShareClickedListener = onShareClickedListener;
        mOnFeedLikeToggledListener = onFeedLikeToggledListener;
        mOnFeedCommentsClickedListener = onFeedCommentsClickedListener;
        mOnFeedLikesClickedListener = onFeedLikesClickedListener;
        mOnFeedPhotoClickedListener = onFeedPhotoClickedListener;
        mOnFeedReportClickedListener = onFeedReportClickedListener;
        mImageDownloaderProvider = imageDownloaderProvider;
    }

    /**
     * Rows before the first post: 1 with a profile, 0 without. Every mapping from adapter position
     * to feed index subtracts this.
     */
    private int headerCount() {
        return mUserProfile != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With a profile, position 0 is the header and positions 1 and up are posts; without one,
        // every position is a post.
        return position < headerCount() ? TYPE_HEADER : TYPE_FEED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder, viewType " + viewType);
        if (viewType == TYPE_HEADER) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches the row itself.
            View root = LayoutInflater.from(mContext).inflate(R.layout.feed_user_header, parent, false);
            return new HeaderViewHolder(root);
        }
        // FeedView inflates layoutId() inside its own constructor, before any field of a subclass
        // is set, so the id is captured from a final local rather than kept in a field.
        final int itemLayoutId = mItemLayoutId;
        FeedView feedView = new FeedView(mContext) {
            @Override
            public int layoutId() {
                return itemLayoutId;
            }
        };
        // The FeedView is built in code with no parent, so it needs RecyclerView layout params to
        // fill the width and wrap its height.
        feedView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each row gets its own animation, because FeedView replaces the animation's listener
        // whenever it plays.
        feedView.setLikeAnimation(AnimationUtils.loadAnimation(mContext, R.anim.like_appear));
        feedView.setAdapter(this);
        return new FeedViewHolder(feedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header holder is only created for position 0 when a profile exists, so mUserProfile is
        // non-null in this branch.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(mUserProfile, mImageDownloaderProvider, mBrandColorProvider,
                    mOnSendMessageClickedListener);
        } else {
            // Removes the header offset: with a profile, position 1 reads mFeeds.get(0); without
            // one, position 1 reads mFeeds.get(1).
            FeedModel model = mFeeds.get(position - headerCount());
            Logger.v(TAG, "onBindViewHolder, " + model);
            ((FeedViewHolder) holder).bind(model, mImageDownloaderProvider, mBrandColorProvider,
                    mOnOpenProfileClickedListener, mOnShareClickedListener, mOnFeedLikeToggledListener,
                    mOnFeedCommentsClickedListener, mOnFeedLikesClickedListener, mOnFeedPhotoClickedListener,
                    mOnFeedReportClickedListener);
        }
    }

    @Override
    public int getItemCount() {
        // For example, a profile and five posts give 6 rows, and no profile with an empty list
        // gives 0.
        return headerCount() + mFeeds.size();
    }

    /**
     * Wraps one FeedView. Its bind reapplies every setter before the model, so a recycled row
     * picks up the current listeners and brand colour.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {

        private final FeedView mFeedView;

        public FeedViewHolder(FeedView feedView) {
            super(feedView);
            mFeedView = feedView;
        }

        public void bind(FeedModel model, ImageDownloaderProvider imageDownloaderProvider,
                         BrandColorProvider brandColorProvider,
                         OnOpenProfileClickedListener onOpenProfileClickedListener,
                         FeedView.OnShareClickedListener onShareClickedListener,
                         OnFeedLikeToggledListener onFeedLikeToggledListener,
                         OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                         OnFeedLikesClickedListener onFeedLikesClickedListener,
                         OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                         OnFeedReportClickedListener onFeedReportClickedListener) {
            // The downloader is asked for at bind time: the host may only get it injected after
            // this adapter was made.
            mFeedView.setImageDownloader(imageDownloaderProvider.getImageDownloader())
                    .setBrandColor(brandColorProvider.provideBrandColor())
                    .setOnOpenProfileClickedListener(onOpenProfileClickedListener)
                    .setOnFeedReportClickedListener(onFeedReportClickedListener)
                    .setOnFeedPhotoClickedListener(onFeedPhotoClickedListener)
                    .setOnFeedLikeToggledListener(onFeedLikeToggledListener)
                    .setOnFeedLikesClickedListener(onFeedLikesClickedListener)
                    .setOnFeedCommentsClickedListener(onFeedCommentsClickedListener)
                    .setOnShareClickedListener(onShareClickedListener);
            // bindModel runs after the setters, so the listeners, downloader and brand colour of
            // this bind are already in place when the model is applied.
            mFeedView.bindModel(model);
        }
    }

    /**
     * Shows the profile's photo and name, plus a send-message button when a listener exists.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mUserPhoto;
        private final TextView mUserName;
        private final TextView mSendMessageButton;

        public HeaderViewHolder(View root) {
            super(root);
            mUserPhoto = (CircleImageView) root.findViewById(R.id.user_photo);
            mUserName = (TextView) root.findViewById(R.id.user_name);
            mSendMessageButton = (TextView) root.findViewById(R.id.send_message_button);
        }

        public void bind(final UserProfile userProfile, ImageDownloaderProvider imageDownloaderProvider,
                         BrandColorProvider brandColorProvider,
                         final OnSendMessageClickedListener onSendMessageClickedListener) {
            // Without an image name the bundled default picture is shown; otherwise the image is
            // downloaded into the view, with the placeholder shown in the meantime.
            if (Utils.isEmpty(userProfile.imageName())) {
                mUserPhoto.setImageResource(R.drawable.default_user_pic);
            } else {
                imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(userProfile.imageName(),
                        R.drawable.image_placeholder, mUserPhoto);
            }
            mUserName.setText(userProfile.name());
            // The brand colour is read from the provider on each bind rather than stored in the
            // holder.
            mUserName.setTextColor(brandColorProvider.provideBrandColor());

            // Without a listener there is nothing to send a message with, so no button is shown.
            if (onSendMessageClickedListener != null) {
                mSendMessageButton.setVisibility(View.VISIBLE);
                mSendMessageButton.setTextColor(brandColorProvider.provideBrandColor());
                // Set again on every bind, so a tap reports the id of the profile bound last.
                mSendMessageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSendMessageClickedListener.onSendMessageClicked(userProfile.id());
                    }
                });
            } else {
                mSendMessageButton.setVisibility(View.GONE);
                // The listener is dropped along with hiding the button, so no listener from an
                // earlier bind stays attached to the hidden view.
                mSendMessageButton.setOnClickListener(null);
            }
        }
    }
}
