/*
 * Holds one bookable service as Gson reads it from JSON: id, name, duration and a list of prices
 * in different currencies. It also carries a local checked flag and picks the price that matches a
 * currency id.
 */
package com.ralvevex.app468.models.booking;

import com.ralvevex.app468.models.Price;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServiceModel implements Serializable {

	private static final long serialVersionUID = -3699698412904634049L;

	@SerializedName("id")
	private int mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("prices")
	private List<Price> mPrices;

	@SerializedName("duration")
	private int mDuration;

	/**
	 * Selection flag set only through setChecked; it starts false.
	 */
	private boolean mChecked = false;

	public int id() {
		return mId;
	}

	public String name() {
		return mName;
	}

	/**
	 * A currency id of -1 takes the first price; any other id returns the matching price, or 0
	 * when none matches. For example, with prices [currency 1: 10.0], id 2 gives 0 and -1 gives
	 * 10.0; an empty list gives 0 either way.
	 */
	public double price(int currencyId) {
		double result = 0;
		if(!mPrices.isEmpty()) {
			if(currencyId != -1) {
				for(Price price : mPrices) {
					if(price.currencyId() == currencyId) {
						return price.value();
					}
				}
			} else {
				result = mPrices.get(0).value();
			}
		}
		return result;
	}

	public int duration() {
		return mDuration;
	}

	public void setChecked(boolean checked) {
		mChecked = checked;
	}

	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(BookingServiceModel.class.getSimpleName());
		builder.append(", id<").append(mId);
		builder.append(">, checked<").append(mChecked);
		builder.append(">, name<").append(mName);
		builder.append(">, prices<").append(mPrices);
		builder.append(">, duration<").append(mDuration);
		builder.append(">");
		return builder.toString();
	}
}
