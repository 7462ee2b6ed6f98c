/*
 * Receives the day picked in the calendar; MonthViewPagerFragment requires its parent fragment to
 * implement it.
 */
package com.ralvevex.app468.fragments.booking.calendar;

import com.ralvevex.app468.models.booking.BookingDateModel;

public interface OnDayPickedListener {

    void onDayPicked(BookingDateModel dateModel);
}
