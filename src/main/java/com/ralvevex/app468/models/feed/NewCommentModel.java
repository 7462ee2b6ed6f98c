/*
 * Outgoing body for a new comment, filled through its setters and written by Gson under the keys
 * "text" and "feedId".
 */
package com.ralvevex.app468.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewCommentModel {

    @SerializedName("text")
    private String mText;

    @SerializedName("feedId")
    private int mFeedId;

    /**
     * Unless this is called, the feed id stays 0 and is sent as 0.
     */
    public void setFeedId(int feedId) {
        mFeedId = feedId;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(NewCommentModel.class.getSimpleName())
                .append(", mFeedId").append("<").append(mFeedId).append(">")
                .append(", mText").append("<").append(mText).append(">")
                .toString();
    }
}
