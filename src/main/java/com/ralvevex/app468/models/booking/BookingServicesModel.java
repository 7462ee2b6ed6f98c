/*
 * Holds a service provider's id, name, profession and image, together with the categories it
 * offers, as Gson reads them from JSON. Each category in turn holds its services, giving a
 * provider, category and service tree.
 */
package com.ralvevex.app468.models.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServicesModel implements Serializable {

	private static final long serialVersionUID = -3767557295648331646L;

	@SerializedName("id")
	private int mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("profession")
	private String mProfession;

	@SerializedName("imageName")
	private String mImageName;

	/**
	 * Top of the tree; BookingCategoryModel.findServiceById looks one level further down.
	 */
	@SerializedName("categories")
	private List<BookingCategoryModel> mCategories;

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

	public List<BookingCategoryModel> categories() {
		return mCategories;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(BookingServicesModel.class.getSimpleName());
		builder.append(", id<").append(mId);
		builder.append(">, name<").append(mName);
		builder.append(">");
		return builder.toString();
	}
}
