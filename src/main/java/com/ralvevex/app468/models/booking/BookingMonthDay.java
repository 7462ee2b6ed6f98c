/*
 * Holds one day of a month as Gson reads it from JSON: a dateTime value and whether that day is
 * free.
 */
package com.ralvevex.app468.models.booking;

import com.ralvevex.app468.Configuration;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Locale;

public class BookingMonthDay {

	@SerializedName("dateTime")
	private long mDateTime;

	@SerializedName("isFree")
	private boolean mIsFree;

	public long dateTime() {
		return mDateTime;
	}

	public boolean isFree() {
		return mIsFree;
	}

	@Override
	public String toString() {
		// Reads the timestamp as milliseconds in the GMT zone from Configuration, so the printed
		// day follows GMT, not the device zone.
		Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
		calendar.setTimeInMillis(mDateTime);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(BookingMonthDay.class.getSimpleName()).append(", date<").append(String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", calendar)).append(">")
				.append(", isFree<").append(mIsFree).append(">");
		return stringBuilder.toString();
	}
}
