/*
 * Callback receiving the BookingStaffModel that is now the picked staff.
 */
package com.ralvevex.app468.fragments.booking;

import com.ralvevex.app468.models.booking.BookingStaffModel;

public interface OnStaffChangedListener {
    void onStaffChanged(BookingStaffModel pickedStaff);
}
