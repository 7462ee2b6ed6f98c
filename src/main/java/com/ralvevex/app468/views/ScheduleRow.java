/*
 * One table row of a weekly schedule, showing the day name, working hours and lunch hours.
 * setDailySchedule fills the texts from a DailySchedule and formats each time as 24-hour HH:MM.
 * hideLunchTime removes the lunch column as a separate call.
 */
package com.ralvevex.app468.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.models.about.DailySchedule;
import com.ralvevex.app468.models.about.TimePeriod;
import com.ralvevex.app468.utils.Logger;

import java.util.Calendar;
import java.util.Locale;

public class ScheduleRow extends TableRow {
    
    private static final String TAG = ScheduleRow.class.getSimpleName();

    private TextView mDayTextView;
    private TextView mWorkHoursView;
    private TextView mLunchView;
    
    /**
     * Indexed by dayOfWeek, 0 for Sunday through 6 for Saturday; any value outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException. It is set up after the superclass constructor, so resources
     * are available, and before init runs.
     */
    private final String[] mDaysOfWeek = {
        getResources().getString(R.string.SUN),
        getResources().getString(R.string.MON),
        getResources().getString(R.string.TUE),
        getResources().getString(R.string.WED),
        getResources().getString(R.string.THU),
        getResources().getString(R.string.FRI),
        getResources().getString(R.string.SAT),
    };

    public ScheduleRow(Context context) {
        super(context);
        init();
    }

    public ScheduleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), R.layout.schedule_row, this);
        
        mDayTextView = (TextView)root.findViewById(R.id.dayName);
        mWorkHoursView = (TextView)root.findViewById(R.id.workHours);
        mLunchView = (TextView)root.findViewById(R.id.lunchHours);        
    }
    
    public void setHoursTextColor(int textColor) {
        mWorkHoursView.setTextColor(textColor);
        mLunchView.setTextColor(textColor);
    }
    
    public void setDailySchedule(DailySchedule dailySchedule) {
        mDayTextView.setText(mDaysOfWeek[dailySchedule.dayOfWeek()]);
        TimePeriod workTime = dailySchedule.workTime();
        mWorkHoursView.setText(formatHour(workTime.start()) + " - " + formatHour(workTime.end()));
        // When lunch is off, the lunch text is left as it was, so callers that want it removed
        // call hideLunchTime.
        if (!dailySchedule.isLunchTimeOff()) {
            TimePeriod lunchTime = dailySchedule.lunchTime();
            mLunchView.setText(formatHour(lunchTime.start()) + " - " + formatHour(lunchTime.end()));
        }
    }
    
    public void hideLunchTime() {
        mLunchView.setVisibility(View.GONE);
    }
    
    /**
     * Reads the millis in Configuration.GMT_TIME_ZONE instead of the device zone, so the result
     * does not depend on where the device is. With a zero offset, 34200000 ms (9.5 hours) gives
     * 09:30. Both fields read the same argument through 1$.
     */
    private String formatHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
    }
}
