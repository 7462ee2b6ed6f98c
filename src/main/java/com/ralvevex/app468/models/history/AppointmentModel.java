/*
 * Holds one booked appointment read from JSON: staff, status code, start and end times, and price.
 * Status lists the three known codes. The only local status change is setStatusCancelled, which
 * stores CANCELED. isPastEvent judges the appointment from its start time alone.
 */
package com.ralvevex.app468.models.history;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class AppointmentModel implements Serializable {

    /**
     * Int codes compared against mStatus; status() returns the raw int, so a value not listed here
     * passes through unchanged.
     */
    public interface Status {
        int BOOKED = 0;
        int CANCELED = 1;
        int COMPLETED = 2;
    }

    @SerializedName("id")
    private int mId;

    @SerializedName("staff")
    private BookingStaffModel mStaff;

    @SerializedName("status")
    private int mStatus;

    /**
     * Read by isPastEvent through Calendar.setTimeInMillis, so it is treated as epoch
     * milliseconds.
     */
    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("endTime")
    private long mEndTime;
    
    @SerializedName("price")
    private double mPrice;
    
    public int id() {
        return mId;
    }
    
    public BookingStaffModel staff() {
        return mStaff;
    }
    
    public int status() {
        return mStatus;
    }
    
    public void setStatusCancelled() {
        mStatus = Status.CANCELED;
    }
    
    public long startTime() {
        return mStartTime;
    }
    
    public long endTime() {
        return mEndTime;
    }

    public double price() {
        return mPrice;
    }

    /**
     * Only the start time counts, so an appointment already under way reports true. Calendar.after
     * is strict and compares instants, so the shared time zone does not affect the result. With a
     * start of 1000 and a current time of 1000 the result is false; with a current time of 1001 it
     * is true.
     */
    public boolean isPastEvent() {
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        Calendar eventTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        eventTime.setTimeInMillis(mStartTime);
        return now.after(eventTime);
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append(AppointmentModel.class.getSimpleName())
                .append(", id").append("<").append(mId).append(">")
                .append(", staff").append("<").append(mStaff).append(">")
                .append(", status").append("<").append(mStatus).append(">")
                .append(", startTime").append("<").append(mStartTime).append(">")
                .append(", endTime").append("<").append(mEndTime).append(">")
                .append(", price").append("<").append(mPrice).append(">")
                .toString();
    }
}
