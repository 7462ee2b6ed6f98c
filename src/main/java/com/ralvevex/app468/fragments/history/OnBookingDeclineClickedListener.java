/*
 * Callback receiving the appointment whose booking decline was clicked.
 */
package com.ralvevex.app468.fragments.history;

import com.ralvevex.app468.models.history.AppointmentModel;

public interface OnBookingDeclineClickedListener {
    void onBookingDeclineClicked(AppointmentModel appointment);
}
