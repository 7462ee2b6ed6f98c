/*
 * Notifies its implementer, with no arguments, that a booking has completed.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnBookingCompletedListener {
    void onBookingCompleted();
}
