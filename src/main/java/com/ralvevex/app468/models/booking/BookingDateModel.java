/*
 * Builds the cells of a month grid with weeks starting on Monday and holds each cell's date and
 * display type. generateCalendar pads blank cells before day 1 and after the last day, and asks a
 * BookingCalendarFilter for each real day's type, falling back to ORDINARY. Type codes come from
 * BookingDateType, and setType lets callers change a cell's type later.
 */
package com.ralvevex.app468.models.booking;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.models.tools.BookingCalendarFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingDateModel {

	/**
	 * Null for the blank padding cells; day() and isToday() handle that case.
	 */
	private final Calendar mDate;

	private int mType;

	/**
	 * Clones the given calendar for each day, so the caller's Calendar is never modified.
	 */
	public static List<BookingDateModel> generateCalendar(Calendar calendar, BookingCalendarFilter filter) {
		Calendar firstDay = (Calendar) calendar.clone();
		firstDay.set(Calendar.DAY_OF_MONTH, 1);
		int dayOfFirstDayWeek =	firstDay.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d + 5) % 7 maps Monday to 0 and
		// Sunday to 6; a month starting on Wednesday (4) gets (4 + 5) % 7 = 2 leading blanks.
		int numberOfHeadEmptyDays = (dayOfFirstDayWeek + 5) % 7;
		List<BookingDateModel> models = new ArrayList<>();
		for(int i = 0; i < numberOfHeadEmptyDays; i++) {
			models.add(new BookingDateModel());
		}
		int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int calendarDay = 1; calendarDay <= daysInMonth; calendarDay++) {
			Calendar date = (Calendar) calendar.clone();
			date.set(Calendar.DAY_OF_MONTH, calendarDay);
			// A null from the filter means the filter has no special type for that day, so the
			// cell becomes ORDINARY.
			Integer type = filter.getType(date);
			if(type == null) {
				models.add(new BookingDateModel(date));
			} else {
				models.add(new BookingDateModel(date, type));
			}
		}
		// Pads with blanks up to 35 cells (five weeks); when leading blanks plus days already
		// exceed 35, such as 6 + 31 = 37, nothing is added and the list stays longer.
		while(models.size() < 7 * 5) {
			models.add(new BookingDateModel());
		}
		return models;
	}

	public BookingDateModel() {
		mDate = null;
		mType = BookingDateType.EMPTY;
	}

	public BookingDateModel(Calendar date) {
		mDate = date;
		mType = BookingDateType.ORDINARY;
	}

	public BookingDateModel(Calendar date, int type) {
		mDate = date;
		mType = type;
	}

	public boolean isToday() {
		// Takes the current date in the GMT zone from Configuration, then compares day, month and
		// year with the fields of mDate in mDate's own zone.
		Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
		return mDate != null && now.get(Calendar.DAY_OF_MONTH) == mDate.get(Calendar.DAY_OF_MONTH) &&
				now.get(Calendar.MONTH) == mDate.get(Calendar.MONTH) &&
				now.get(Calendar.YEAR) == mDate.get(Calendar.YEAR);
	}

	public int day() {
		// Returns -1 for a blank cell, which has no date.
		return mDate != null ? mDate.get(Calendar.DAY_OF_MONTH) : -1;
	}

	public Calendar date() {
		return mDate;
	}

	public void setType(int type) {
		mType = type;
	}

	public int type() {
		return mType;
	}

	/**
	 * Maps the type code to its constant's name, and to an empty string for any unknown code.
	 */
	private String typeToString() {
		String typeName;
		switch(mType) {
			case BookingDateType.EMPTY:
				typeName = "EMPTY";
				break;
			case BookingDateType.ORDINARY:
				typeName = "ORDINARY";
				break;
			case BookingDateType.FREE_TIME:
				typeName = "FREE_TIME";
				break;
			case BookingDateType.BUSY_DAY:
				typeName = "BUSY_DAY";
				break;
			case BookingDateType.SELECTED_DAY:
				typeName = "SELECTED_DAY";
				break;
			default:
				typeName = "";
				break;
		}
		return typeName;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints the date as day, full month name and year in the default locale.
		builder.append(String.format(Locale.getDefault(), "%1$td %1$tB %1$tY", mDate));
		builder.append(", type<").append(typeToString());
		builder.append(">");
		return builder.toString();
	}
}
