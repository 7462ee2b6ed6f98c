/*
 * Outgoing body pairing a feed id with an int reason code, set once in the constructor and written
 * as "feedId" and "reason".
 */
package com.ralvevex.app468.models.feed;

import com.google.gson.annotations.SerializedName;

public class ReportModel {
    @SerializedName("feedId")
    private int mFeedId;

    @SerializedName("reason")
    private int mReason;

    public ReportModel(int feedId, int reason) {
        mFeedId = feedId;
        mReason = reason;
    }
}
