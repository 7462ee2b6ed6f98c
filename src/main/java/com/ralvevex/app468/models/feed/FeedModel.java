/*
 * Holds one feed post read from JSON through Gson's SerializedName keys, plus a nested FeedOwner
 * for its author. Getters expose the post's text, media names, time, and like and comment counts.
 * A few setters let local code change text, time, like state and author details. Author getters
 * read through the owner object and turn a missing owner into null, while the author setters
 * create an owner on demand. It implements Serializable, so its FeedOwner field must be
 * serializable too, which it is.
 */
package com.ralvevex.app468.models.feed;

import com.ralvevex.app468.models.account.OwnerType;
import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedModel implements Serializable {
    private static final long serialVersionUID = 34272775528108977L;

    @SerializedName("text")
    private String mText;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    /**
     * Filled from the "amountOfLikes" key; setIsLiked leaves it unchanged, so code that flips a
     * like must update both.
     */
    @SerializedName("amountOfLikes")
    private int mLikesCount;

    @SerializedName("amountOfComments")
    private int mCommentsCount;

    /**
     * Read only through isClient(), which compares it with OwnerType.CLIENT.
     */
    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    @SerializedName("id")
    private int mId;

    public int id() {
        return mId;
    }

    public String text() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * True when Utils.isEmpty reports the video name as not empty; the image name plays no part.
     */
    public boolean isVideo() {
        return !Utils.isEmpty(mVideoName);
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    /**
     * Boxed so that a post with no owner yields null rather than an int id. Once setUserName or
     * setUserImageName has created an owner, this returns 0, because FeedOwner's id is never set
     * locally.
     */
    public Integer userId() {
        return mFeedOwner == null ? null : mFeedOwner.id();
    }

    /**
     * Returns null both when there is no owner and when Utils.isEmpty reports the name empty, so
     * callers handle a single case.
     */
    public String userName() {
        return mFeedOwner != null && !Utils.isEmpty(mFeedOwner.userName()) ? mFeedOwner.userName() : null;
    }

    public void setUserName(String userName) {
        // Creates the owner lazily so the setter never hits a null owner; the new owner's other
        // fields keep their defaults.
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setUserName(userName);
    }

    public String userImageName() {
        return mFeedOwner != null && !Utils.isEmpty(mFeedOwner.imageName()) ? mFeedOwner.imageName() : null;
    }

    public void setUserImageName(String userImageName) {
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setImageName(userImageName);
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public int likesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(FeedModel.class.getSimpleName())
                .append(", id").append("<").append(mId).append(">")
                .append(", imageName").append("<").append(mImageName).append(">")
                .append(", videoName").append("<").append(mVideoName).append(">")
                .append(", createdOn").append("<").append(mCreatedOn).append(">")
                .toString();
    }
}
