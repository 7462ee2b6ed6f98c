/*
 * Holds one booking category, with its id, name, image and the services it offers, as Gson reads
 * them from JSON, and finds a service in that list by id.
 */
package com.ralvevex.app468.models.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingCategoryModel implements Serializable {

	private static final long serialVersionUID = 7273600446254231409L;

	@SerializedName("id")
	private int mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("imageName")
	private String mImageName;

	/**
	 * Null when the JSON omits "services"; findServiceById then throws NullPointerException.
	 */
	@SerializedName("services")
	private List<BookingServiceModel> mServices;

	public int id() {
		return mId;
	}

	public String name() {
		return mName;
	}

	public String imageName() {
		return mImageName;
	}

	public List<BookingServiceModel> services() {
		return mServices;
	}

	/**
	 * Linear scan returning the first service whose id matches, or null when none does; with
	 * duplicate ids the earlier entry wins.
	 */
	public BookingServiceModel findServiceById(int id) {
		for(BookingServiceModel service : mServices) {
			if(service.id() == id) {
				return service;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(BookingCategoryModel.class.getSimpleName());
		builder.append(", id<").append(mId);
		builder.append("> name<").append(mName);
		builder.append(">");
		return builder.toString();
	}
}
