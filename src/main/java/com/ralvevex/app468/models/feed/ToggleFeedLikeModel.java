/*
 * Outgoing body carrying only a feed id, written as "feedId". The id is fixed at construction and
 * shown by toString.
 */
package com.ralvevex.app468.models.feed;

import com.google.gson.annotations.SerializedName;

public class ToggleFeedLikeModel {

    @SerializedName("feedId")
    private int mFeedId;

    public ToggleFeedLikeModel(int feedId) {
        mFeedId = feedId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(ToggleFeedLikeModel.class.getSimpleName())
                .append(", mFeedId").append("<").append(mFeedId).append(">")
                .toString();
    }
}
