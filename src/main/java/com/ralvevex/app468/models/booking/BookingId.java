/*
 * Wraps a booking id that Gson maps under the capitalised JSON key "BookingId".
 */
package com.ralvevex.app468.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingId {

	@SerializedName("BookingId")
	private int mBookingId;

	public BookingId(int bookingId) {
		mBookingId = bookingId;
	}

	public void setBookingId(int id) {
		mBookingId = id;
	}

	public int bookingId() {
		return mBookingId;
	}
}
