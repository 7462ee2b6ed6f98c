/*
 * Callback taking a booking error's numeric id and message text.
 */
package com.ralvevex.app468.fragments.booking;

public interface OnBookingErrorListener {
    void onBookingError(Integer errorId, String errorMsg);
}
