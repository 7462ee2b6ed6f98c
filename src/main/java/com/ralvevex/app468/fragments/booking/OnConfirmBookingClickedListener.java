package com.ralvevex.app468.fragments.booking;

import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingStaffModel;

import java.util.List;

/**
 * Receives everything chosen in the booking flow at the moment of confirming.
 */
public interface OnConfirmBookingClickedListener {
    /**
     * startTime, endTime and price are the booked slot's start, end and total price, as the
     * booking receipt gives them.
     */
    void onConfirmBookingClicked(BookingStaffModel pickedStaff,
                                 List<BookingServiceModel> pickedServices,
                                 long startTime, long endTime, double price);
}
