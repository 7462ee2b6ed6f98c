/*
 * Abstract base for a feed post row whose subclass supplies the layout through layoutId; that
 * layout must contain every id that init looks up. The fluent setters either store collaborators
 * (adapter, image downloader, like animation, brand color) or attach one click handler per button.
 * Those handlers read mFeedModel when clicked, so a reused view always acts on whatever bindModel
 * bound last. bindModel needs the downloader for photo posts and needs the like animation in every
 * case, so those setters should run before it. Toggling a like changes the model in place, updates
 * the icon and count at once, and then tells the listener.
 */
package com.ralvevex.app468.views;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.utils.ValidationUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Locale;

public abstract class FeedView extends LinearLayout {

    private TextView mThreeDotsMenuView;
    private TextView mCommentView;
    private TextView mShareButtonView;
    private TextView mLikesButton;
    private TextView mCommentsButtonView;

    private FrameLayout mPhotoContainer;
    private FrameLayout mPlayButtonContainer;
    private ImageView mLikeButtonView;
    private ImageView mPhotoView;
    private ImageView mAnimatedLikeView;

    private TextView mDateView;
    private TextView mUserNameView;
    private CircleImageView mUserLogoView;

    private int mBrandColor;

    private ImageDownloader mImageDownloader;
    private FeedModel mFeedModel;
    private RecyclerView.Adapter mAdapter;

    private Animation mLikeAnimation;

    public interface OnShareClickedListener {
        void onShareClicked(View v, FeedModel model);
    }

    /**
     * Called from init inside the FeedView constructor, before the subclass constructor body and
     * field initializers run. The returned id must therefore not depend on subclass instance
     * fields.
     */
    public abstract int layoutId();

    public FeedView(Context context) {
        super(context);
        init();
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        View root = inflate(getContext(), layoutId(), this);

        mThreeDotsMenuView = (TextView) root.findViewById(R.id.menu_button);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mDateView = (TextView) root.findViewById(R.id.date);
        mCommentView = (TextView) root.findViewById(R.id.user_comment);
        mPhotoContainer = (FrameLayout) root.findViewById(R.id.photo_container);
        mPlayButtonContainer = (FrameLayout) root.findViewById(R.id.play_button_container);
        mPhotoView = (ImageView) root.findViewById(R.id.photo);
        mAnimatedLikeView = (ImageView) root.findViewById(R.id.animated_like);
        mLikeButtonView = (ImageView) root.findViewById(R.id.like_button);
        mLikesButton = (TextView) root.findViewById(R.id.likes_button);
        mCommentsButtonView = (TextView) root.findViewById(R.id.comments_button);
        mShareButtonView = (TextView) root.findViewById(R.id.share_button);
    }

    /**
     * The adapter is stored only to be handed to the like-toggle listener.
     */
    public FeedView setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        return this;
    }

    public FeedView setImageDownloader(ImageDownloader downloader) {
        mImageDownloader = downloader;
        return this;
    }

    public FeedView setLikeAnimation(Animation likeAnimation) {
        mLikeAnimation = likeAnimation;
        return this;
    }

    public FeedView setBrandColor(int brandColor) {
        mBrandColor = brandColor;
        return this;
    }

    /**
     * Name and avatar share one handler. It fires only when the bound model is a client, and
     * bindModel must have run before any click because the handler reads mFeedModel.
     */
    public FeedView setOnOpenProfileClickedListener(final OnOpenProfileClickedListener listener) {
        OnClickListener onLogoNameClickedListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null && mFeedModel.isClient()) {
                    listener.onOpenProfileClickedListener(mFeedModel.userId());
                }
            }
        };

        mUserNameView.setOnClickListener(onLogoNameClickedListener);
        mUserLogoView.setOnClickListener(onLogoNameClickedListener);

        return this;
    }

    /**
     * The popup is built fresh on each click from the feed_menu resource. A report sends the id of
     * the currently bound model, not the model bound when this setter ran.
     */
    public FeedView setOnFeedReportClickedListener(final OnFeedReportClickedListener listener) {
        OnClickListener onThreeDotsClickedListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(v.getContext(), mThreeDotsMenuView);
                popup.inflate(R.menu.feed_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()) {
                            case R.id.report_option:
                                if (listener != null) {
                                    listener.onFeedReportClicked(mFeedModel.id());
                                }
                                break;
                        }

                        return false;
                    }
                });

                popup.show();
            }
        };

        mThreeDotsMenuView.setOnClickListener(onThreeDotsClickedListener);

        return this;
    }

    /**
     * This listener is called without a null check, so it must be non-null. It receives the photo
     * view along with the bound model.
     */
    public FeedView setOnFeedPhotoClickedListener(final OnFeedPhotoClickedListener listener) {
        OnClickListener onFeedPhotoClickedListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFeedPhotoClicked(mPhotoView, mFeedModel);
            }
        };

        mPhotoView.setOnClickListener(onFeedPhotoClickedListener);

        return this;
    }

    /**
     * Each click flips the liked flag, swaps the icon, calls the listener, and only then adjusts
     * the count. With a count of 3 and not liked, the listener sees isLiked true and a count still
     * at 3; afterwards the count becomes 4 and the button shows the "4" plural text. Unliking from
     * a count of 1 gives 0 and hides the likes button. The animation plays only on a like, not on
     * an unlike.
     */
    public FeedView setOnFeedLikeToggledListener(final OnFeedLikeToggledListener listener) {
        OnClickListener onFeedLikeToggledListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean newFlag = !mFeedModel.isLiked();

                mFeedModel.setIsLiked(newFlag);
                setLiked(newFlag);

                listener.onFeedLikeToggled(mFeedModel, mAdapter);

                // The count is derived from the stored value plus or minus one, not reloaded, so
                // the model and the screen stay in step only through this handler.
                int likesCount = newFlag ? mFeedModel.likesCount() + 1 : mFeedModel.likesCount() - 1;

                mFeedModel.setLikesCount(likesCount);
                updateLikeCountButton(likesCount);

                if (newFlag) {
                    startLikeAnimation(mLikeAnimation);
                }
            }
        };

        mLikeButtonView.setOnClickListener(onFeedLikeToggledListener);

        return this;
    }

    /**
     * Both this listener and the comments listener below receive only the post id, and are called
     * without a null check.
     */
    public FeedView setOnFeedLikesClickedListener(final OnFeedLikesClickedListener listener) {
        OnClickListener onFeedLikesClickedListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onFeedLikesClickedListener(mFeedModel.id());
            }
        };

        mLikesButton.setOnClickListener(onFeedLikesClickedListener);

        return this;
    }

    public FeedView setOnFeedCommentsClickedListener(final OnFeedCommentsClickedListener listener) {
        OnClickListener onFeedCommentsClickedListener = new OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.onFeedCommentsClicked(mFeedModel.id());
            }
        };

        mCommentsButtonView.setOnClickListener(onFeedCommentsClickedListener);

        return this;
    }

    public FeedView setOnShareClickedListener(final OnShareClickedListener listener) {
        OnClickListener onShareClickedListener = new OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.onShareClicked(mShareButtonView, mFeedModel);
            }
        };

        mShareButtonView.setOnClickListener(onShareClickedListener);

        return this;
    }

    /**
     * Rebinds every child view from the model so a recycled row shows nothing from its previous
     * post. Click handlers set earlier are kept, because they read mFeedModel, which is replaced
     * first.
     */
    public void bindModel(final FeedModel model) {
        mFeedModel = model;

        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.default_user_pic);
        } else {
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.image_placeholder, mUserLogoView);
            }
        }

        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(mBrandColor);

        mDateView.setText(formatDate(model.createdOn()));

        mCommentView.setText(model.text());
        // Runs after setText because linkifying works on the text currently in the view; setting
        // the text afterwards would discard the links.
        ValidationUtils.linkifyTextView(mCommentView);

        String photoName = model.imageName();
        // The photo area shows only when there is a non-empty image name. The play overlay follows
        // isVideo on its own, so a video flag without an image name leaves the overlay inside a
        // hidden container.
        boolean isPhotoExist = !Utils.isEmpty(photoName);
        mPhotoContainer.setVisibility(isPhotoExist ? View.VISIBLE : View.GONE);

        mPlayButtonContainer.setVisibility(model.isVideo() ? View.VISIBLE : View.GONE);

        // Unlike the avatar branch, this load has no null check, so photo posts require
        // setImageDownloader to have been called.
        if (isPhotoExist) {
            mImageDownloader.downloadArtyGeekImage(photoName, R.drawable.image_placeholder, mPhotoView);
        }

        mCommentsButtonView.setText(String.valueOf(model.commentsCount()));

        updateLikeCountButton(model.likesCount());
        setLiked(model.isLiked());

        // Stops any like animation still running from the previously bound post and hides the
        // overlay heart. A reused row therefore starts with no animation showing.
        mLikeAnimation.cancel();
        mAnimatedLikeView.clearAnimation();
        mAnimatedLikeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the animation's listener on each start, so onAnimationEnd hides this view's overlay
     * once the run finishes.
     */
    private void startLikeAnimation(Animation likeAnimation) {
        mAnimatedLikeView.setVisibility(View.VISIBLE);

        likeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLikeView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        mAnimatedLikeView.startAnimation(likeAnimation);
    }

    /**
     * The count is passed twice: once to pick the plural form and once as the format argument, so
     * 1 selects the "one" form and 5 the "other" form in English. A count of 0 hides the button
     * entirely.
     */
    private void updateLikeCountButton(int likes) {
        mLikesButton.setVisibility(likes == 0 ? View.GONE : View.VISIBLE);
        mLikesButton.setText(mLikesButton.getResources().getQuantityString(R.plurals.NLIKES, likes, likes));
    }

    /**
     * Only the icon changes here; the liked flag itself lives in the model.
     */
    private void setLiked(boolean flag){
        mLikeButtonView.setImageResource(flag ? R.drawable.ic_like_pressed : R.drawable.ic_like_normal);
    }

    /**
     * Uses the same zone and format as the comment row, so posts and comments show dates
     * identically.
     */
    private String formatDate(long time) {
        Calendar cal = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        cal.setTimeInMillis(time);

        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", cal);
    }
}
