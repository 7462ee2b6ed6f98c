/*
 * Supplies the picked services that HourPickerFragment sends with each free-hours request.
 */
package com.ralvevex.app468.fragments.booking;

import com.ralvevex.app468.models.booking.BookingServiceModel;

import java.util.List;

public interface PickedServicesProvider {
    List<BookingServiceModel> pickedServices();
}
