package com.ralvevex.app468.models.about;

import com.google.gson.Gson;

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
