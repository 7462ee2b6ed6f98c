/*
 * A fixed-height row that shows one liker as a round avatar, a name and a profile button. init
 * sizes and pads the row and inflates its children. Callers then set an image downloader before
 * calling setData. setData fills the row from a LikeModel and wires the button to the supplied
 * listener.
 */
package com.ralvevex.app468.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.models.feed.LikeModel;
import com.ralvevex.app468.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    /**
     * Row height and side padding in dp, which dp2px turns into pixels.
     */
    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    private ImageDownloader mImageDownloader;

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        final int height = dp2px(HEIGHT_DP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);

        View root = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = (CircleImageView)root.findViewById(R.id.user_logo);
        mUserNameView = (TextView)root.findViewById(R.id.user_name);
        mViewProfileButton = (TextView)root.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    /**
     * An empty image name gives the default picture. A non-empty name is loaded only if a
     * downloader was set; otherwise the avatar keeps its current image. The click calls the
     * listener directly, so it must be non-null whenever the button is visible.
     */
    public void setData(final LikeModel liker, final OnProfileClickedListener onProfileClickedListener) {
        if (Utils.isEmpty(liker.ownerImageName())) {
            mUserLogoView.setImageResource(R.drawable.default_user_pic);
        } else {
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(liker.ownerImageName(), R.drawable.image_placeholder, mUserLogoView);
            }
        }
        mUserNameView.setText(Utils.isEmpty(liker.ownerName()) ? "Unknown" : liker.ownerName());
        // Only client likers show the button, and GONE also removes its space from the row.
        mViewProfileButton.setVisibility(liker.isClient() ? View.VISIBLE : View.GONE);
        mViewProfileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileClickedListener.onProfileClicked(liker);
            }
        });
    }

    /**
     * Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, plus 0.5 gives 23.0, so 23 px; at
     * density 2.0 the 30.5 truncates to 30.
     */
    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel liker);
    }
}
