/*
 * Supplies the picked staff that HourPickerFragment sends with each free-hours request.
 */
package com.ralvevex.app468.fragments.booking;

import com.ralvevex.app468.models.booking.BookingStaffModel;

public interface PickedStaffProvider {
    BookingStaffModel pickedStaff();
}
