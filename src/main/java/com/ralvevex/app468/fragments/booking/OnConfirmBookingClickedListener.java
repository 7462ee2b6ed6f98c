package com.ralvevex.app468.fragments.booking;

import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingStaffModel;

import java.util.List;

/**
 * Receives everything chosen in the booking flow at the moment of confirming.
 */
public interface OnConfirmBookingClickedListener {
    /**
     * pickedDate and pickedHour are longs, and pickedCost is the total for the picked services.
     */
    void onConfirmBookingClicked(BookingStaffModel pickedStaff,
                                 List<BookingServiceModel> pickedServices,
                                 long pickedDate, long pickedHour, double pickedCost);
}
