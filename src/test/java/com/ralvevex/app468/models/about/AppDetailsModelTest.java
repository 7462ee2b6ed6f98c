package com.ralvevex.app468.models.about;

import com.google.gson.Gson;
import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * "Now open" or "Now closed" on the about page, computed from the week's schedule and the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsModelTest {

    /**
     * From midnight to the last millisecond of the day.
     */
    private static final String WHOLE_DAY = "{\"start\": 0, \"end\": 86399999}";
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void openAllDayTodayWhenTodayHasNoLunchBreak() {
        assertTrue(weekWithToday(false, true).isNowOpen());
    }

    @Test
    public void closedDuringTodaysLunchBreak() {
        assertFalse(weekWithToday(false, false).isNowOpen());
    }

    @Test
    public void closedWhenTodayIsADayOff() {
        assertFalse(weekWithToday(true, true).isNowOpen());
    }

    @Test
    public void openAfterMidnightWhileYesterdaysShiftRunsPastIt() {
        // The app's time zone is moved so that it is past 01:00 there; yesterday's shift runs from
        // 22:00 to 03:00, and today is a day off.
        int rawOffset = Configuration.DEFAULT_TIME_ZONE.getRawOffset();
        int gmtHour = Calendar.getInstance(Configuration.GMT_TIME_ZONE).get(Calendar.HOUR_OF_DAY);
        // This picks the raw offset that makes the app's local hour 01. For example, GMT 05 gives
        // (1 − 5 + 36) % 24 − 12 = −4, and GMT 20 gives +5. The +36 keeps the % operand positive,
        // so the offset always falls within −12…+11 hours.
        Configuration.DEFAULT_TIME_ZONE.setRawOffset(((1 - gmtHour + 36) % 24 - 12) * (int) HOUR);
        try {
            Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            // The offset is added in hours to a GMT calendar, so its fields read as the app's
            // local date.
            now.add(Calendar.HOUR_OF_DAY, TimeUtils.getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE)));
            // Today's index is DAY_OF_WEEK − 1 (0 = Sunday), so yesterday is that minus one,
            // wrapped. For example, Sunday (1) gives 6.
            int yesterday = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            StringBuilder days = new StringBuilder();
            for (int day = 0; day < 7; day++) {
                // The 22:00 to 03:00 work time ends before it starts, so it runs past midnight.
                // Every day but yesterday is off, so only that overnight shift can make it open
                // now.
                days.append(day == 0 ? "" : ",")
                        .append("{\"dayOfWeek\": ").append(day)
                        .append(", \"isDayOff\": ").append(day != yesterday)
                        .append(", \"isLunchTimeOff\": true, \"workTime\": {\"start\": ").append(22 * HOUR)
                        .append(", \"end\": ").append(3 * HOUR)
                        .append("}, \"lunchTime\": ").append(WHOLE_DAY).append("}");
            }
            assertTrue(new Gson().fromJson("{\"dailySchedules\": [" + days + "]}", AppDetailsModel.class).isNowOpen());
        } finally {
            // DEFAULT_TIME_ZONE is shared, so the offset is put back even if the assertion fails.
            Configuration.DEFAULT_TIME_ZONE.setRawOffset(rawOffset);
        }
    }

    /**
     * Today works the whole day with a whole-day lunch (counted unless lunch is off); every other
     * day is the opposite of today as to being a day off.
     */
    private static AppDetailsModel weekWithToday(boolean todayIsDayOff, boolean todayIsLunchTimeOff) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        StringBuilder days = new StringBuilder();
        for (int day = 0; day < 7; day++) {
            boolean isToday = day == today;
            days.append(day == 0 ? "" : ",")
                    .append("{\"dayOfWeek\": ").append(day)
                    .append(", \"isDayOff\": ").append(isToday == todayIsDayOff)
                    .append(", \"isLunchTimeOff\": ").append(!isToday || todayIsLunchTimeOff)
                    .append(", \"workTime\": ").append(WHOLE_DAY)
                    .append(", \"lunchTime\": ").append(WHOLE_DAY).append("}");
        }
        return new Gson().fromJson("{\"dailySchedules\": [" + days + "]}", AppDetailsModel.class);
    }
}
