/*
 * Wraps a service id that Gson writes as {"id": n} inside booking and calendar requests.
 */
package com.ralvevex.app468.models.booking;

import com.google.gson.annotations.SerializedName;

public class ServiceId {

	@SerializedName("id")
	private int mId;

	public ServiceId(int id) {
		mId = id;
	}
}
