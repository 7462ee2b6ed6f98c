/*
 * One weekday's opening rules as Gson reads them: a day index, day-off and lunch-off flags, and
 * work and lunch TimePeriods. AppDetailsModel.isNowOpen matches dayOfWeek against a 0-based index
 * where Sunday is 0, and uses only the time of day of each period.
 */
package com.ralvevex.app468.models.about;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DailySchedule {

    @SerializedName("dayOfWeek")
    private int mDayOfWeek;
    @SerializedName("isDayOff")
    private boolean mIsDayOff;
    @SerializedName("isLunchTimeOff")
    private boolean mIsLunchTimeOff;
    @SerializedName("workTime")
    private TimePeriod mWorkTime;
    @SerializedName("lunchTime")
    private TimePeriod mLunchTime;
    
    public int dayOfWeek() {
        return mDayOfWeek;
    }

    public boolean isDayOff() {
        return mIsDayOff;
    }

    public boolean isLunchTimeOff() {
        return mIsLunchTimeOff;
    }

    public TimePeriod workTime() {
        return mWorkTime;
    }

    public TimePeriod lunchTime() {
        return mLunchTime;
    }
    
    /**
     * toString leaves out both flags.
     */
    @Override
    public String toString() {
        return DailySchedule.class.getSimpleName()
                + ", dayOfWeek<" + mDayOfWeek + ">"
                + ", workTime<" + mWorkTime + ">"
                + ", lunchTime<" + mLunchTime + ">";
    }
}
