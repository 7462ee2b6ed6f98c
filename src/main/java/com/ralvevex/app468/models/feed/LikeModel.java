/*
 * Records one like on a post, read from JSON: who gave it, when, and the kind of owner. The owner
 * getters return fallback values instead of failing when the owner is absent.
 */
package com.ralvevex.app468.models.feed;

import com.ralvevex.app468.models.account.OwnerType;
import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @SerializedName("owner")
    private FeedOwner mFeedOwner;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("ownerType")
    private int mOwnerType;

    @SerializedName("id")
    private int mId;

    /**
     * Returns -1 when there is no owner, whereas FeedModel.userId returns null in that case.
     */
    public int ownerId() {
        return mFeedOwner == null ? -1 : mFeedOwner.id();
    }

    /**
     * Same rule as FeedModel: only OwnerType.CLIENT counts as a client.
     */
    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    /**
     * Null when there is no owner; otherwise the owner's name exactly as stored, even if it is
     * empty.
     */
    public String ownerName() {
        return mFeedOwner == null ? null : mFeedOwner.userName();
    }

    public String ownerImageName() {
        return mFeedOwner == null ? null : mFeedOwner.imageName();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(LikeModel.class.getSimpleName())
                .append(", mId").append("<").append(mId).append(">")
                .append(", mFeedOwner").append("<").append(mFeedOwner).append(">")
                .toString();
    }
}
