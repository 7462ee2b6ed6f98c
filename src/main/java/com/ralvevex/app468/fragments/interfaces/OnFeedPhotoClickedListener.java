/*
 * Passes the clicked ImageView together with the FeedModel that the photo belongs to.
 */
package com.ralvevex.app468.fragments.interfaces;

import android.widget.ImageView;

import com.ralvevex.app468.models.feed.FeedModel;

public interface OnFeedPhotoClickedListener {
    void onFeedPhotoClicked(ImageView photoImage, FeedModel feedModel);
}
