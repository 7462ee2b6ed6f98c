/*
 * Holds one image in a gallery album, with its like state and like count, read from JSON and
 * changed locally through two setters. The setters are independent: setIsLiked does not adjust the
 * count. For example, going from unliked with 4 likes to liked with 5 needs both setIsLiked(true)
 * and setLikesCount(5).
 */
package com.ralvevex.app468.models.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryItem implements Serializable {
    private static final long serialVersionUID = 5172419993227461772L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    @SerializedName("amountOfLikes")
    private int mLikesCount;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int likesCount() {
        return mLikesCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints all four fields, including the like state and count.
        return builder.append(GalleryItem.class.getSimpleName())
                .append(", mId").append("<").append(mId).append(">")
                .append(", mImageName").append("<").append(mImageName).append(">")
                .append(", mIsLiked").append("<").append(mIsLiked).append(">")
                .append(", mLikesCount").append("<").append(mLikesCount).append(">")
                .toString();
    }
}
