/*
 * Outgoing body for a new post: text plus optional image and video names, each set separately.
 * Gson writes them under "text", "imageName" and "videoName". The class accepts any mix of the
 * three values, including all of them null.
 */
package com.ralvevex.app468.models.feed;

import com.google.gson.annotations.SerializedName;

public class NewFeedModel {

    @SerializedName("text")
    private String mText;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    public void setText(String text) {
        mText = text;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(NewFeedModel.class.getSimpleName())
                .append(", text").append("<").append(mText).append(">")
                .append(", image").append("<").append(mImageName).append(">")
                .append(", video").append("<").append(mVideoName).append(">")
                .toString();
    }
}
