/*
 * Describes a booking both as a request and as a response. create() builds the request from a
 * staff member, the chosen services and a start time, while id, end time and price are left at
 * their defaults by the constructor and are filled only when Gson reads a response into this
 * class.
 */
package com.ralvevex.app468.models.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingReceiptModel {

	@SerializedName("id")
	private int mId;

	@SerializedName("startTime")
	private long mStartTime;

	@SerializedName("endTime")
	private long mEndTime;

	@SerializedName("price")
	private double mPrice;

	@SerializedName("staffId")
	private int mStaffId;

	@SerializedName("services")
	private List<ServiceId> mServices;

	/**
	 * Keeps only each service's id, in list order; an empty list gives an empty "services" array.
	 */
	public static BookingReceiptModel create(BookingStaffModel staff, List<BookingServiceModel> services, long startTime) {
		List<ServiceId> serviceIds = new ArrayList<>();
		for(BookingServiceModel serviceModel : services) {
			ServiceId serviceId = new ServiceId(serviceModel.id());
			serviceIds.add(serviceId);
		}
		return new BookingReceiptModel(staff.id(), startTime, serviceIds);
	}

	public BookingReceiptModel(int staffId, long startTime, List<ServiceId> serviceIds) {
		mStaffId = staffId;
		mStartTime = startTime;
		mServices = serviceIds;
	}

	public int id() {
		return mId;
	}

	public long startTime() {
		return mStartTime;
	}

	public long endTime() {
		return mEndTime;
	}

	public double price() {
		return mPrice;
	}
}
