/*
 * Single no-argument callback, onBackToMonth, for implementers to handle.
 */
package com.ralvevex.app468.fragments.booking.calendar;

public interface OnBackToMonthListener {

    void onBackToMonth();
}
