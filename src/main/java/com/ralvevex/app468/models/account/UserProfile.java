/*
 * Holds another user's public profile, with id, image name, first and last name, and feeds, as
 * Gson reads them from JSON. It is Serializable and exposes a display name that tolerates missing
 * name parts.
 */
package com.ralvevex.app468.models.account;

import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1943870840634544236L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Builds the display name from the parts that are present: "Ann" and "Lee" give "Ann Lee",
     * only "Ann" gives "Ann " with a trailing space, only "Lee" gives "Lee", and neither gives
     * "unknown".
     */
    public String name() {
        boolean isFirstNameEmpty = Utils.isEmpty(mFirstName);
        boolean isLastNameEmpty = Utils.isEmpty(mLastName);
        if (isFirstNameEmpty && isLastNameEmpty) {
            return "unknown";
        } else {
            StringBuilder builder = new StringBuilder();
            if (!isFirstNameEmpty)
                builder.append(mFirstName).append(' ');
            if (!isLastNameEmpty)
                builder.append(mLastName);
            return builder.toString();
        }
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(UserProfile.class.getSimpleName());
        builder.append(", id<").append(mId);
        // Uses name(), so the log line shows "unknown" when both name parts are empty.
        builder.append(">, name<").append(name());
        builder.append(">");
        return builder.toString();
    }
}
