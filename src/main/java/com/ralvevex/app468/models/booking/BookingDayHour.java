/*
 * Holds a single dateTime value that Gson reads from the JSON key "dateTime".
 */
package com.ralvevex.app468.models.booking;

import com.google.gson.annotations.SerializedName;

public class BookingDayHour {

	@SerializedName("dateTime")
	private long mDateTime;

	public long dateTime() {
		return mDateTime;
	}
}
