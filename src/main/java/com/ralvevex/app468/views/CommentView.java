/*
 * Renders one comment row with an avatar, user name, date, comment text and a three-dots menu that
 * offers a report action. The downloader and listeners are meant to be set before setData, which
 * reads them when it binds the row. setData also rebinds every child view and click handler, so
 * one instance can be reused for a different model.
 */
package com.ralvevex.app468.views;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Locale;

public class CommentView extends LinearLayout {

    private CircleImageView mUserLogoView;

    private TextView mUserNameView;
        
    private TextView mDateView;
        
    private TextView mThreeDotsMenuView;
    private TextView mCommentView;

    private ImageDownloader mImageDownloader;

    private OnOpenProfileClickedListener mOnOpenProfileClickedListener;
    private OnFeedReportClickedListener mOnFeedReportClickedListener;
    
    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }    

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        
        View root = inflate(getContext(), R.layout.comment_layout, this);

        mThreeDotsMenuView = (TextView) root.findViewById(R.id.menu_button);
        mUserLogoView = (CircleImageView) root.findViewById(R.id.user_logo);
        mUserNameView = (TextView) root.findViewById(R.id.user_name);
        mDateView = (TextView) root.findViewById(R.id.date);
        mCommentView = (TextView) root.findViewById(R.id.user_comment);
    }

    public void setImageDownloader(ImageDownloader downloader) {
        mImageDownloader = downloader;
    }

    public void setOnOpenProfileClickedListener(OnOpenProfileClickedListener listener) {
        mOnOpenProfileClickedListener = listener;
    }

    public void setOnFeedReportClickedListener(OnFeedReportClickedListener listener) {
        mOnFeedReportClickedListener = listener;
    }

    /**
     * The avatar uses the default picture when the model has no image name. Otherwise it is loaded
     * only if a downloader was set beforehand.
     */
    public void setData(final FeedModel model, int brandColor) {
        if (Utils.isEmpty(model.userImageName())) {
            mUserLogoView.setImageResource(R.drawable.default_user_pic);
        } else {
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(model.userImageName(), R.drawable.image_placeholder, mUserLogoView);
            }
        }

        // Only client models make the name and avatar clickable. The profile listener is read when
        // the click happens, so it can be set after setData.
        if (model.isClient()) {
            OnClickListener onLogoNameClickedListener = new OnClickListener(){

                @Override
                public void onClick(View v) {
                    if (mOnOpenProfileClickedListener != null) {
                        mOnOpenProfileClickedListener.onOpenProfileClickedListener(model.userId());
                    }
                }
            };

            mUserNameView.setOnClickListener(onLogoNameClickedListener);
            mUserLogoView.setOnClickListener(onLogoNameClickedListener);
        } else {
            // A recycled row drops the listeners set for an earlier client model.
            mUserNameView.setOnClickListener(null);
            mUserLogoView.setOnClickListener(null);
        }

        // The menu button's visibility depends on whether a report listener exists when setData
        // runs. Setting the listener later does not reveal the button until the next setData call.
        mThreeDotsMenuView.setVisibility(mOnFeedReportClickedListener == null ? View.GONE : View.VISIBLE);

        // A new handler is installed on every setData call and captures that call's model, so a
        // report always carries the id of the most recently bound comment.
        mThreeDotsMenuView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(v.getContext(), mThreeDotsMenuView);
                popup.inflate(R.menu.feed_menu);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()) {
                            case R.id.report_option:
                                if (mOnFeedReportClickedListener != null) {
                                    mOnFeedReportClickedListener.onFeedReportClicked(model.id());
                                }
                                break;
                        }

                        // Returning false reports the menu click as not handled by this listener,
                        // for the report item and for any other item.
                        return false;
                    }
                });

                popup.show();
            }
        });

        // Falls back to the literal "Unknown" when the model has no user name. The name is colored
        // with the brand color passed by the caller.
        mUserNameView.setText(Utils.isEmpty(model.userName()) ? "Unknown" : model.userName());
        mUserNameView.setTextColor(brandColor);

        mDateView.setText(formatDate(model.createdOn()));

        mCommentView.setText(model.text());
    }

    /**
     * Renders the epoch-millisecond timestamp in Configuration.DEFAULT_TIME_ZONE rather than the
     * device zone. The output is a two-digit day, an abbreviated month name in the device locale,
     * a four-digit year, and a 24-hour hour:minute. The "1$" index makes every conversion read the
     * same Calendar argument.
     */
    private String formatDate(long time) {
        Calendar cal = Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE);
        cal.setTimeInMillis(time);
        
        return String.format(Locale.getDefault(), "%1$td %1$tb %1$tY, %1$tH:%1$tM", cal);
    }
}
