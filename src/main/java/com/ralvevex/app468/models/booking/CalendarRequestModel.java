/*
 * Builds the request body for a calendar lookup from a staff member, the selected services, an app
 * id and a date-time. Gson writes it with capitalised keys such as "StaffId" and "Services".
 */
package com.ralvevex.app468.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarRequestModel {

	@SerializedName("StaffId")
	private int mStaffId;

	@SerializedName("AppId")
	private int mAppId;

	@SerializedName("DateTime")
	private long mDateTime;

	@SerializedName("Services")
	private List<ServiceId> mServiceIds;

	/**
	 * Keeps only the staff id and each service's id, in the order of the given list.
	 */
	public static CalendarRequestModel create(BookingStaffModel staff, List<BookingServiceModel> services, int appId, long dateTime) {
		List<ServiceId> serviceIds = new ArrayList<>();
		for(BookingServiceModel serviceModel : services) {
			ServiceId serviceId = new ServiceId(serviceModel.id());
			serviceIds.add(serviceId);
		}
		return new CalendarRequestModel(staff.id(), appId, dateTime, serviceIds);
	}

	public CalendarRequestModel(int staffId, int appId, long dateTime, List<ServiceId> serviceIds) {
		mStaffId = staffId;
		mAppId = appId;
		mDateTime = dateTime;
		mServiceIds = serviceIds;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(CalendarRequestModel.class.getSimpleName());
		builder.append(", staffId<").append(mStaffId);
		builder.append(">, dateTime<").append(mDateTime);
		// Prints the service count instead of the list, showing 0 for a null or empty list.
		builder.append(">, services<").append(mServiceIds != null && !mServiceIds.isEmpty() ? mServiceIds.size() : 0).append(">");
		return builder.toString();
	}
}
