/*
 * Callback receiving the BookingServiceModel that was depicked from the booking.
 */
package com.ralvevex.app468.fragments.booking;

import com.ralvevex.app468.models.booking.BookingServiceModel;

public interface OnServiceDepickedListener {
    void onServiceDepicked(BookingServiceModel serviceModel);
}
