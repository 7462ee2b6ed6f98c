/*
 * Persists the state that decides when to show rating and sharing prompts, all in the injected
 * SharedPreferences so it survives restarts. A rate counter is incremented until it reaches five;
 * a share duration accumulates until it meets a threshold, which doubles each time it is reset.
 * Separate flags record whether rating or sharing has happened, and this class never consults them
 * itself.
 */
package com.ralvevex.app468.components.stats;

import android.content.SharedPreferences;

public class MarketingPopupConfig {

    private static final String TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF";
    private static final String IS_RATED_PREF = "IS_RATED_PREF";
    private static final String TILL_SHARE_SESSION_DURATION_PREF = "TILL_SHARE_SESSION_DURATION_PREF";
    private static final String IS_SHARED_PREF = "IS_SHARED_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "SHARE_TIME_THRESHOLD_PREF";

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    private int tillRatingCounter() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0);
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public void incrementTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, tillRatingCounter() + 1).apply();
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    /**
     * True once five increments have accumulated, and stays true until clearTillRateCounter resets
     * the stored value to 0.
     */
    public boolean isCounterForRateReached() {
        return tillRatingCounter() >= 5;
    }

    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_SESSION_DURATION_PREF, 0);
    }

    private void clearTillShareSessionDuration() {
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, 0).apply();
    }

    /**
     * Read-modify-write of the stored total; apply() updates the in-memory preferences at once, so
     * a following read sees the new sum, for example 0 plus 1500 gives 1500.
     */
    public void increaseTillShareDuration(long duration) {
        mSharedPreferences.edit().putLong(TILL_SHARE_SESSION_DURATION_PREF, tillShareSessionDuration() + duration).apply();
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    public long shareTimeThreshold() {
        // The default is 1000 * 60 * 60 = 3,600,000 until a doubled value has been stored.
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, 1000 * 60 * 60);
    }

    public void doubleShareTimeThreshold() {
        // Clears the accumulated duration first so isSessionForShareExpired turns false again; the
        // threshold is then read and stored doubled, 3,600,000 becoming 7,200,000 on the first
        // call.
        clearTillShareSessionDuration();
        mSharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, 2 * shareTimeThreshold()).apply();
    }
}
