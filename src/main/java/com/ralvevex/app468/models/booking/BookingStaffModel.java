/*
 * Holds a staff member's id, name, profession and image as Gson reads them from JSON, and compares
 * two staff members field by field. BookingReceiptModel and CalendarRequestModel take only the id
 * from it.
 */
package com.ralvevex.app468.models.booking;

import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingStaffModel implements Serializable {

	private static final long serialVersionUID = -7225289068230890912L;

	@SerializedName("id")
	private int mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("profession")
	private String mProfession;

	@SerializedName("imageName")
	private String mImageName;

	public int id() {
		return mId;
	}

	public String name() {
		return mName;
	}

	public String profession() {
		return mProfession;
	}

	public String imageName() {
		return mImageName;
	}

	@Override
	public boolean equals(Object anotherObject) {
		if(this != anotherObject) {
			if(anotherObject == null || getClass() != anotherObject.getClass()) {
				return false;
			} else {
				BookingStaffModel another = (BookingStaffModel) anotherObject;
				if(mId != another.mId ||
						!Utils.equalsObjects(mName, another.mName) ||
						!Utils.equalsObjects(mProfession, another.mProfession) ||
						!Utils.equalsObjects(mImageName, another.mImageName)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(BookingStaffModel.class.getSimpleName());
		builder.append(", id<").append(mId);
		builder.append(">, name<").append(mName);
		builder.append(">, imageName<").append(mImageName);
		builder.append(">");
		return builder.toString();
	}
}
