/*
 * Provides time helpers built on Calendar. They convert a date to GMT millis and shift a time by
 * the default zone's current offset. They also format times with an hour correction for the offset
 * difference between a reference calendar and the target time. Offsets are whole hours, taken from
 * getTimeOffset.
 */
package com.ralvevex.app468.utils;

import com.ralvevex.app468.Configuration;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    private static final String TAG = TimeUtils.class.getSimpleName();

    public static long timeByDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // clear zeroes every field first, so the result is midnight of that date in the GMT zone;
        // monthOfYear is zero-based, as Calendar expects.
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    public static long getTimeForGoogleCalendar(long timeMillis) {
        Calendar future = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        future.setTimeInMillis(timeMillis);
        // subtract from gmt calendar positive delta between gmt and default time
        future.add(Calendar.HOUR_OF_DAY, -getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE)));
        return future.getTimeInMillis();
    }

    public static String getFormattedDateHourWithoutDST(Calendar currentTime, long timeMillis) {
        return getFormattedDateWithoutDST("%1$td %1$tb, %1$tH:%1$tM", currentTime, timeMillis);
    }

    public static String getFormattedHourMinWithoutDST(Calendar currentTime, long timeMillis) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM", currentTime, timeMillis);
    }

    public static String getFormattedHourDayWeekWithoutDST(Calendar currentTime, long timeMillis) {
        return getFormattedDateWithoutDST("%1$tH:%1$tM, %1$ta", currentTime, timeMillis);
    }

    private static String getFormattedDateWithoutDST(String format, Calendar currentTime, long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);

        int currentOffset = getTimeOffset(currentTime);
        int futureOffset = getTimeOffset(calendar);

        // For example, a current offset of 3 and a target offset of 0 moves hour 22 to 25, which
        // the lenient calendar rolls to 01 of the next day.
        int offsetDiff = (currentOffset - futureOffset);
        if (offsetDiff != 0) {
            int newHour = calendar.get(Calendar.HOUR_OF_DAY) + offsetDiff;
            calendar.set(Calendar.HOUR_OF_DAY, newHour);
            Logger.v(TAG, "new time " + newHour);
        }

        return String.format(Locale.getDefault(), format, calendar);
    }

    public static int getTimeOffset(Calendar calendar) {
        // Zone plus DST offset, in milliseconds, converted to whole hours; for example, 10800000
        // ms gives 3.
        return (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (60 * 1000) / 60;
    }
}
