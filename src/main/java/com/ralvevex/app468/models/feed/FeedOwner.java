/*
 * Holds the author details nested in FeedModel and LikeModel, mapped from the "id", "userName" and
 * "imageName" JSON keys. It is Serializable so that a FeedModel holding it can be serialized. Name
 * and image have setters, but the id has none, so it comes only from deserialization.
 */
package com.ralvevex.app468.models.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedOwner implements Serializable {
    private static final long serialVersionUID = -8582294137399292245L;

    @SerializedName("id")
    private int mId;

    @SerializedName("userName")
    private String mUserName;

    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(FeedOwner.class.getSimpleName())
                .append(", mId").append("<").append(mId).append(">")
                .append(" mUserName").append("<").append(mUserName).append(">")
                .append(", mImageName").append("<").append(mImageName).append(">")
                .toString();
    }
}
