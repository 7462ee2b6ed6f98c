/*
 * Card data for a purchase payment: number, expiry and cvv, which Gson writes under the keys
 * number, expiredDate and cvv.
 */
package com.ralvevex.app468.models.shop;

import com.ralvevex.app468.Configuration;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class CardDetails implements Serializable {

    private static final long serialVersionUID = 2283410898803702172L;
    
    /**
     * The input has only a month and a year, so every expiry timestamp uses this day of the month.
     */
    private static final int DUMMY_MONTH_DAY = 15;

    @SerializedName("number")
    private String mNumber;

    @SerializedName("expiredDate")
    private long mExpiredDate;

    @SerializedName("cvv")
    private String mCvv;

    public void setNumber(String number) {
        mNumber = number;
    }

    /**
     * month uses java.util.Calendar's zero-based numbering, so January is 0. For example, month 0
     * and year Y give midnight, in Configuration's GMT zone, on the 15th of January of Y, stored
     * as epoch milliseconds.
     */
    public void setExpiredDate(int month, int year) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // Clears the time of day that getInstance copies from the current moment, so the result
        // depends only on month and year.
        calendar.clear();
        calendar.set(year, month, DUMMY_MONTH_DAY);
        mExpiredDate = calendar.getTimeInMillis();
    }

    public void setCvv(String cvv) {
        mCvv = cvv;
    }
}
