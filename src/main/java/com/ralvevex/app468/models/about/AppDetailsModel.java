/*
 * Holds the email, description, phone, schedule and location data that Gson reads, and computes
 * whether the place is open now. isNowOpen moves the current GMT time by the default zone's hour
 * offset and picks today's DailySchedule by its 0-based day index. If yesterday's shift crosses
 * midnight and is still running, that shift takes over. It then builds work and lunch Calendars on
 * the shift's date and checks now against them.
 */
package com.ralvevex.app468.models.about;

import android.text.format.DateUtils;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.TimeUtils;
import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

public class AppDetailsModel {
    
    private static final String TAG = AppDetailsModel.class.getSimpleName();
    
    @SerializedName("email")
    private String mEmail;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;
    @SerializedName("locations")
    private List<Location> mLocations;
    
    public String email() {
        return mEmail;
    }

    public String description() {
        return mDescription;
    }

    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public List<Location> locations() {
        return mLocations;
    }

    /**
     * mDailySchedules must be non-null. The result is false when no schedule matches or the chosen
     * day is a day off.
     */
    public boolean isNowOpen() {
        boolean isOpen = false;
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        // Shifting the GMT calendar by the offset makes its fields read as local wall-clock time,
        // while the calendar stays in GMT to match the schedule millis read in GMT below.
        int hoursOffset = TimeUtils.getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE));
        now.add(Calendar.HOUR_OF_DAY, hoursOffset);
        Logger.v(TAG, "hour offset " + hoursOffset);

        // Calendar.DAY_OF_WEEK is 1-based (Sunday = 1), schedule days are 0-based
        int dayOfWeek = (now.get(Calendar.DAY_OF_WEEK) - 1);
        Logger.v(TAG, "now dayOfWeek " + dayOfWeek);
        DailySchedule currentDay = null;
        for (DailySchedule day : mDailySchedules) {
            if (dayOfWeek == day.dayOfWeek()) {
                currentDay = day;
                break;
            }
        }
        // Yesterday's shift that runs past midnight and has not ended yet is the one checked, on
        // yesterday's date.
        Calendar shiftDate = (Calendar) now.clone();
        for (DailySchedule day : mDailySchedules) {
            // (dayOfWeek + 6) % 7 is yesterday's index: Sunday (0) gives 6, and Monday (1) gives
            // 0.
            if ((dayOfWeek + 6) % 7 == day.dayOfWeek() && !day.isDayOff()) {
                // Millis modulo one day keep only the time of day; 22:00, for example, becomes
                // 79,200,000.
                long start = day.workTime().start() % DateUtils.DAY_IN_MILLIS;
                long end = day.workTime().end() % DateUtils.DAY_IN_MILLIS;
                // An end hour below the start hour means the shift crosses midnight. With 22:00 to
                // 02:00, 2 < 22; at 01:00 now's time of day is below the end, so yesterday's shift
                // is still open.
                if (end / DateUtils.HOUR_IN_MILLIS < start / DateUtils.HOUR_IN_MILLIS
                        && now.getTimeInMillis() % DateUtils.DAY_IN_MILLIS < end) {
                    currentDay = day;
                    shiftDate.add(Calendar.DAY_OF_MONTH, -1);
                }
                // The loop breaks after the first non-day-off schedule for yesterday even when
                // that shift does not cross midnight, so later entries for that day are not
                // checked.
                break;
            }
        }

        if ((currentDay != null) && !currentDay.isDayOff()) {
            // The date comes from shiftDate, which is yesterday only when the overnight shift was
            // chosen.
            int day = shiftDate.get(Calendar.DAY_OF_MONTH);
            int month = shiftDate.get(Calendar.MONTH);
            int year = shiftDate.get(Calendar.YEAR);

            // Keeps the hour and minute from the schedule millis, then moves it to the shift's date.
            Calendar workStart = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            workStart.setTimeInMillis(currentDay.workTime().start());
            workStart.set(year, month, day);

            Calendar workEnd = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            workEnd.setTimeInMillis(currentDay.workTime().end());
            workEnd.set(year, month, day);

            int workStartHour = workStart.get(Calendar.HOUR_OF_DAY);
            int workEndHour = workEnd.get(Calendar.HOUR_OF_DAY);
            // With work from 20:00 to 04:00, 4 < 20, so the end moves to the next day and stays
            // after the start.
            boolean workEndInNextDay = workEndHour < workStartHour;
            if (workEndInNextDay) {
                workEnd.add(Calendar.DAY_OF_MONTH, 1);
            }

            Calendar lunchStart = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            lunchStart.setTimeInMillis(currentDay.lunchTime().start());
            lunchStart.set(year, month, day);

            Calendar lunchEnd = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            lunchEnd.setTimeInMillis(currentDay.lunchTime().end());
            lunchEnd.set(year, month, day);

            int lunchStartHour = lunchStart.get(Calendar.HOUR_OF_DAY);
            int lunchEndHour = lunchEnd.get(Calendar.HOUR_OF_DAY);
            boolean lunchEndInNextDay = lunchEndHour < lunchStartHour;
            // Lunch gets the same midnight rule as work hours.
            if (lunchEndInNextDay) {
                lunchEnd.add(Calendar.DAY_OF_MONTH, 1);
            }

            // after and before are strict, so a moment exactly at the start or end counts as
            // outside the range.
            boolean isWorkTime = now.after(workStart) && now.before(workEnd);
            boolean isLunchTimeOff = currentDay.isLunchTimeOff();
            Logger.v(TAG, "isInWorkRange " + isWorkTime + ", isLunchTimeOff " + isLunchTimeOff);
            Logger.v(TAG, "now: " + Utils.formatFullDate(now));
            Logger.v(TAG, "work start: " + Utils.formatFullDate(workStart));
            Logger.v(TAG, "work end: " + Utils.formatFullDate(workEnd));
            Logger.v(TAG, "lunch start: " + Utils.formatFullDate(lunchStart));
            Logger.v(TAG, "lunch end: " + Utils.formatFullDate(lunchEnd));

            // lunchTime is read above even when lunch is off, so it must be non-null in every
            // non-day-off schedule.
            if (isLunchTimeOff) {
                isOpen = isWorkTime;
            } else {
                boolean isLunchTime = now.after(lunchStart) && now.before(lunchEnd);
                Logger.v(TAG, "isInLunchRange " + isLunchTime);
                // Open means inside work hours and outside lunch hours.
                isOpen = isWorkTime && !isLunchTime;
            }
        }

        return isOpen;
    }
}
