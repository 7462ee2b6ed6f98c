/*
 * Holds the signed-in user's profile as Gson reads it from JSON: the same personal fields as
 * Account, plus lists of appointments, purchases and feeds. Unlike Account it is not Serializable
 * and offers only getters. Its name() falls back to the email when either part of the name is
 * missing.
 */
package com.ralvevex.app468.models.account;

import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.history.AppointmentModel;
import com.ralvevex.app468.models.history.PurchaseModel;
import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfile {

    @SerializedName("id")
    private int mId;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("birthday")
    private long mBirthday;

    @SerializedName("gender")
    private int mGender;

    /**
     * Settings and address are read from JSON but have no getter here.
     */
    @SerializedName("settings")
    private AccountSettings mSettings;

    @SerializedName("address")
    private AccountAddress mAddress;

    /**
     * Each list is null when its JSON key is missing, so callers must check before iterating.
     */
    @SerializedName("appointments")
    private List<AppointmentModel> mAppointments;

    @SerializedName("purchases")
    private List<PurchaseModel> mPurchases;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Joins first and last name with one space only if both are non-empty by Utils.isEmpty;
     * otherwise returns the email, so first "Ann" with an empty last name yields the email, not
     * "Ann".
     */
    public String name() {
        return !Utils.isEmpty(mFirstName) && !Utils.isEmpty(mLastName) ? (mFirstName + " " + mLastName) : mEmail;
    }

    public List<AppointmentModel> appointments() {
        return mAppointments;
    }

    public List<PurchaseModel> purchases() {
        return mPurchases;
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Override
    public String toString() {
        // Logs only id and the two name parts, keeping email and phone out of the output.
        StringBuilder builder = new StringBuilder();
        builder.append(MyProfile.class.getSimpleName());
        builder.append(", id<").append(mId);
        builder.append(">, firstName<").append(mFirstName);
        builder.append(">, lastName<").append(mLastName);
        builder.append(">");
        return builder.toString();
    }
}
