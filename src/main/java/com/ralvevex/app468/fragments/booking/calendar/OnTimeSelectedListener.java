/*
 * Receives a selected time as a millisecond value.
 */
package com.ralvevex.app468.fragments.booking.calendar;

public interface OnTimeSelectedListener {

    void onTimeSelected(long timeInMillis);
}
