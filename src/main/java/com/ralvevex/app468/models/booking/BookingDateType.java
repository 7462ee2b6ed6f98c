/*
 * Int codes for the display type of a calendar cell, used by BookingDateModel.
 */
package com.ralvevex.app468.models.booking;

public interface BookingDateType {

	int EMPTY = 0;

	int ORDINARY = 1;

	int FREE_TIME = 2;

	int BUSY_DAY = 3;

	int SELECTED_DAY = 4;
}
