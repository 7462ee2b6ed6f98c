package com.ralvevex.app468.models.tools;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.models.booking.BookingDateType;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a calendar day to a BookingDateType: ORDINARY for free, BUSY_DAY for not free,
 * SELECTED_DAY for booked. Lookups rely on Calendar equality, so keys must match exactly.
 */
public class BookingCalendarFilter {
    private final Map<Calendar, Integer> mFilter;

    public BookingCalendarFilter() {
        mFilter = new HashMap<>();
    }

    /**
     * Builds the key in the configured GMT zone so that the same millisecond value always gives an
     * equal key.
     */
    private Calendar calendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public void putBooked(@NonNull Calendar date) {
        mFilter.put(date, BookingDateType.SELECTED_DAY);
    }

    public void put(long timeMillis, boolean isFree) {
        mFilter.put(calendar(timeMillis), isFree
                ? BookingDateType.ORDINARY
                : BookingDateType.BUSY_DAY
        );
    }

    @Nullable
    public Integer getType(@NonNull Calendar date) {
        // Returns null when the date was never put, which callers must treat as no type.
        return mFilter.get(date);
    }
}
