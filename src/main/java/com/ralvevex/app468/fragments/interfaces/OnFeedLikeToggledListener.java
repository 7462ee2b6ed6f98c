/*
 * Passes the FeedModel whose like was toggled, together with a RecyclerView.Adapter, to the
 * implementing listener.
 */
package com.ralvevex.app468.fragments.interfaces;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app468.models.feed.FeedModel;

public interface OnFeedLikeToggledListener {
    void onFeedLikeToggled(FeedModel feedModel, RecyclerView.Adapter adapter);
}
