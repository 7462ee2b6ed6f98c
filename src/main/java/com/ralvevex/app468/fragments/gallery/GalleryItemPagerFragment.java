/*
 * Shows a list of gallery items full screen in a swipeable pager, with a like count, a like toggle
 * and a share action for the item on screen. newInstance puts the items and the start position
 * into the arguments. onCreateView binds the views, and onViewCreated builds the pager and the
 * colour scheme. The injected dependencies exist only after onActivityCreated, which then loads
 * the opening image into the photo used for the shared-element transition. A like changes the
 * screen first, is sent through RequestManager, and is undone on error or when onStop finds its
 * response still pending.
 */
package com.ralvevex.app468.fragments.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.adapters.GalleryItemsPagerAdapter;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.models.gallery.GalleryItem;
import com.ralvevex.app468.models.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.models.tools.ShareMessageBuilder;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.MultiplyClickPreventor;
import com.ralvevex.app468.utils.ShareHelper;
import com.ralvevex.app468.utils.TransitionListenerAdapter;
import com.ralvevex.app468.utils.ViewUtils;
import com.ralvevex.app468.views.VelocityViewPager;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * The pager adapter is given this fragment as its ImageDownloaderProvider, so it gets the injected
 * downloader through getImageDownloader.
 */
public class GalleryItemPagerFragment extends Fragment
        implements OnDrawerOptionEnabled, ImageDownloaderProvider, VelocityViewPager.OnPageChangeListener {

    public static final String TAG = GalleryItemPagerFragment.class.getSimpleName();

    private static final String ITEMS_EXTRA = "ITEMS_EXTRA";
    private static final String POSITION_EXTRA = "POSITION_EXTRA";
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";

    /**
     * The cast requires items to be a Serializable List, or it throws ClassCastException. position
     * must index into items, since onViewCreated calls get(position). The animate flag is written
     * only on Lollipop and later, so on older releases the transition photo is never shown.
     */
    public static GalleryItemPagerFragment newInstance(List<GalleryItem> items, int position) {
        GalleryItemPagerFragment fragment = new GalleryItemPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ITEMS_EXTRA, (Serializable)items);
        args.putInt(POSITION_EXTRA, position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            args.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set from the host activity in onAttach; its template decides whether the white or black
     * colour scheme is used.
     */
    private TemplateProvider mTemplateProvider;

    @Inject
    RequestManager mRequestManager;

    @Inject
    AppBrandManager mAppBrandManager;

    @Inject
    ImageDownloader mImageDownloader;

    @BindView(R.id.root)
    FrameLayout mRoot;

    @BindView(R.id.view_pager)
    VelocityViewPager mViewPager;
    @BindView(R.id.gallery_photo)
    ImageView mGalleryPhoto;
    @BindView(R.id.gallery_photo_background)
    View mGalleryPhotoBackground;
    @BindView(R.id.animated_like)
    ImageView mAnimatedLike;

    @BindView(R.id.bottom_pane)
    LinearLayout mBottomPane;
    @BindView(R.id.like_button)
    ImageView mLikeButton;
    @BindView(R.id.likes_count)
    TextView mLikesCount;
    @BindView(R.id.share_button)
    ImageView mShareButton;

    /**
     * The unliked heart drawable for the current scheme. It stays 0 until initAppearance sets it.
     */
    @DrawableRes
    private int mLikeNormal;

    private List<GalleryItem> mItems;
    private String mCurrentImageName;
    private ShareHelper mShareHelper;

    private Animation mLikeAnimation;
    /**
     * True from sending a like toggle until its response arrives. onStop reads it to decide
     * whether a rollback is needed.
     */
    private boolean mLikeToggleReceiving = false;
    /**
     * The item of the last like sent, which onStop rolls back while mLikeToggleReceiving is set.
     */
    private GalleryItem mLikeToggleItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later, the photo and its background are hidden 200 ms after the
        // shared-element enter transition ends. onViewCreated made them visible only when the
        // animate flag was set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = (Transition)getSharedElementEnterTransition();
            if (transition != null) {
                transition.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ViewUtils.setVisibilityDelayed(mGalleryPhoto, View.GONE, 200);
                        ViewUtils.setVisibilityDelayed(mGalleryPhotoBackground, View.GONE, 200);
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.v(TAG, "onAttach");

        // The host activity must implement TemplateProvider; otherwise attaching fails with a
        // ClassCastException that names the activity.
        try {
            mTemplateProvider = (TemplateProvider)activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_gallery_item_pager, container, false);
        // Fills the @BindView fields and the click handlers from the inflated root; all later view
        // access depends on this.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Bundle args = getArguments();
        // The unchecked cast relies on ITEMS_EXTRA holding the GalleryItem list that newInstance
        // stored.
        mItems = (List<GalleryItem>)args.getSerializable(ITEMS_EXTRA);
        int position = args.getInt(POSITION_EXTRA);

        // The arguments outlive the view, so removing the flag limits the transition photo to the
        // first view creation; a recreated view goes straight to the pager.
        if (args.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false)) {
            mGalleryPhotoBackground.setVisibility(View.VISIBLE);
            mGalleryPhoto.setVisibility(View.VISIBLE);
            args.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }

        mLikeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.like_appear);

        mViewPager.setOnPageChangeListener(this);
        // The limit equals the item count, so pages once built are kept rather than destroyed. The
        // list must not be empty, because mItems.get(position) below would throw.
        mViewPager.setOffscreenPageLimit(mItems.size());
        GalleryItemsPagerAdapter adapter = new GalleryItemsPagerAdapter(mItems, this);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        // Only the opening item's image name is kept. onActivityCreated loads it, and paging never
        // updates it.
        mCurrentImageName = mItems.get(position).imageName();

        // initAppearance must run before updateLikeIndicator, because the indicator uses the
        // mLikeNormal value that initAppearance sets.
        initAppearance();
        updateLikeIndicator(position);
    }

    /**
     * Every choice here follows the single isWhiteBackground flag: a white background gets grey
     * icons and grey count text, a black one gets white icons and white text.
     */
    private void initAppearance() {
        boolean isWhiteBackground = mTemplateProvider.provideTemplate().isWhiteGalleryFullscreen();
        mBottomPane.setBackgroundResource(isWhiteBackground ? R.drawable.white_gradient_title_bg : R.drawable.black_gradient_title_bg);
        mLikeNormal = isWhiteBackground ? R.drawable.ic_gallery_grey_like_normal : R.drawable.ic_gallery_white_like_normal;
        int backgroundColor = isWhiteBackground ? Color.WHITE : Color.BLACK;
        mRoot.setBackgroundColor(backgroundColor);
        mGalleryPhotoBackground.setBackgroundColor(backgroundColor);
        mLikeButton.setImageResource(mLikeNormal);
        int shareIconRes = isWhiteBackground ? R.drawable.ic_gallery_grey_share : R.drawable.ic_gallery_white_share;
        mShareButton.setImageResource(shareIconRes);
        mLikesCount.setTextColor(isWhiteBackground ? Color.parseColor("#adadad") : Color.WHITE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // This is the first use of an injected field, which is why it follows the inject call. The
        // opening image loads into the transition photo with a black placeholder.
        getImageDownloader().downloadArtyGeekImage(mCurrentImageName, R.drawable.image_placeholder_black, mGalleryPhoto);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // The helper is dropped after it receives one result, so a later permission result with no
        // new share does nothing.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.v(TAG, "onPause");

        // The helper's task is cancelled but the helper is kept, so a permission result that
        // arrives later still reaches it.
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();

        // reverting the like locally if the last request didn't complete
        if (mLikeToggleReceiving) {
            // Worked case: a tap raises an item from 4 to 5 likes, and the fragment stops before
            // the response arrives. Toggling the same item again here returns it to unliked with 4
            // likes.
            mLikeToggleReceiving = false;
            toggleLike(mLikeToggleItem);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This callback fires many times during a single swipe, so the zoom reset runs
        // continuously while pages move.
        GalleryItemsPagerAdapter.resetCurrentZoom(mViewPager);
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Only the idle state is handled: once a swipe settles, the count and the heart are
            // refreshed for the page now shown.
            case ViewPager.SCROLL_STATE_IDLE: {
                Logger.v(TAG, "onPageScrollStateChanged");
                int position = mViewPager.getCurrentItem();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
                updateLikeIndicator(position);
            } break;
        }
    }

    /**
     * A liked item shows the pressed heart in either scheme; an unliked one shows mLikeNormal, and
     * the count is shown as a plain number.
     */
    private void updateLikeIndicator(int position) {
        Logger.v(TAG, "updateLikeIndicator");
        GalleryItem item = mItems.get(position);
        mLikesCount.setText(String.valueOf(item.likesCount()));
        mLikeButton.setImageResource(item.isLiked() ? R.drawable.ic_gallery_like_pressed : mLikeNormal);
    }

    private void startLikeAnimation() {
        mAnimatedLike.setVisibility(View.VISIBLE);
        mLikeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                mAnimatedLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mAnimatedLike.startAnimation(mLikeAnimation);
    }

    /**
     * Flips the liked state and moves the count by one in step, so liked with 7 becomes unliked
     * with 6 and back. The animation plays only on becoming liked. The indicator refreshes the
     * page now shown, which may no longer be this item's page.
     */
    private void toggleLike(GalleryItem item) {
        boolean newIsLiked = !item.isLiked();
        item.setIsLiked(newIsLiked);
        item.setLikesCount(newIsLiked ? item.likesCount() + 1 : item.likesCount() - 1);
        if (newIsLiked) {
            startLikeAnimation();
        }

        updateLikeIndicator(mViewPager.getCurrentItem());
    }

    /**
     * The pager's current index must lie within mItems.
     */
    private GalleryItem currentItem() {
        return mItems.get(mViewPager.getCurrentItem());
    }

    @OnClick(R.id.like_button)
    public void onLikeClicked() {
        Logger.v(TAG, "onLikeClicked");
        // The update is optimistic: the UI changes before the request is sent and is reverted if
        // the request fails or is cancelled.
        // The item is kept, so a rollback after the user has paged on reverts this item.
        final GalleryItem item = currentItem();
        toggleLike(item);
        ToggleAlbumItemLikeModel model = new ToggleAlbumItemLikeModel(item.id());
        // Only one pending toggle is tracked: a second tap before the response arrives overwrites
        // the flag and the item.
        mLikeToggleReceiving = true;
        mLikeToggleItem = item;
        mRequestManager.toggleAlbumItemLike(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleAlbumItemLike, onSuccess");
                // Clearing the flag on success means onStop leaves the change in place.
                mLikeToggleReceiving = false;
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "toggleAlbumItemLike, onError");
                // The flag is cleared before the rollback so that onStop does not revert the same
                // change a second time.
                mLikeToggleReceiving = false;
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                // inverting the icon and counter if call didn't go through
                toggleLike(item);
            }
        });
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");

        // Only logging happens in either outcome, and the share goes ahead without waiting for
        // this request.
        mRequestManager.incrementAmountOfShares(currentItem().id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "incrementAmountOfShares, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "incrementAmountOfShares, onError");
            }
        });

        MultiplyClickPreventor.prevent(mShareButton);

        String shareMessage = ShareMessageBuilder.createShareGalleryMessage(getContext());
        // Each tap replaces any earlier helper. It is kept in mShareHelper so onPause can cancel
        // it and a permission result can be passed back to it. The image name is read from the
        // current page, not from mCurrentImageName, which holds only the opening image.
        mShareHelper = new ShareHelper(GalleryItemPagerFragment.this,
                shareMessage,
                mItems.get(mViewPager.getCurrentItem()).imageName(),
                null, null,
                mAppBrandManager);
        mShareHelper.share();
    }
}
