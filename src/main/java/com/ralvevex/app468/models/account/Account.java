/*
 * Holds a user's account record as Gson reads it from and writes it to JSON, using the key named
 * on each field. It nests an AccountSettings and an AccountAddress, which are also Serializable,
 * so the whole record can pass through Java serialization. The id has a getter but no setter, so
 * within this code only deserialization fills it, while every other field can be edited through
 * its setter.
 */
package com.ralvevex.app468.models.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable {

	/**
	 * Fixed stream version, so a serialized Account is read back only by a class with the same
	 * value.
	 */
	private static final long serialVersionUID = -9205381642569744360L;

	@SerializedName("id")
	private int mId;

	@SerializedName("phoneNumber")
	private String mPhoneNumber;

	@SerializedName("imageName")
	private String mImageName;

	@SerializedName("firstName")
	private String mFirstName;

	@SerializedName("lastName")
	private String mLastName;

	@SerializedName("email")
	private String mEmail;

	/**
	 * Kept as a raw long exactly as it appears in the JSON; this class does no date conversion.
	 */
	@SerializedName("birthday")
	private long mBirthday;

	/**
	 * A plain int code; no mapping to named values is done here.
	 */
	@SerializedName("gender")
	private int mGender;

	/**
	 * Nested object under the JSON key "settings"; it stays null when the key is absent.
	 */
	@SerializedName("settings")
	private AccountSettings mAccountSettings;

	@SerializedName("address")
	private AccountAddress mAccountAddress;

	public int id() {
		return mId;
	}

	public String phoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	public String imageName() {
		return mImageName;
	}

	public void setImageName(String imageName) {
		mImageName = imageName;
	}

	public String firstName() {
		return mFirstName;
	}

	public void setFirstName(String firstName) {
		mFirstName = firstName;
	}

	public String lastName() {
		return mLastName;
	}

	public void setLastName(String lastName) {
		mLastName = lastName;
	}

	public String email() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public long birthday() {
		return mBirthday;
	}

	public void setBirthday(long birthday) {
		mBirthday = birthday;
	}

	public int gender() {
		return mGender;
	}

	public void setGender(int gender) {
		mGender = gender;
	}

	public AccountSettings settings() {
		return mAccountSettings;
	}

	public void setSettings(AccountSettings accountSettings) {
		mAccountSettings = accountSettings;
	}

	public AccountAddress address() {
		return mAccountAddress;
	}

	public void setAddress(AccountAddress accountAddress) {
		mAccountAddress = accountAddress;
	}

	@Override
	public String toString() {
		// Builds a debug line from the nested objects' own toString output; gender is left out.
		StringBuilder builder = new StringBuilder();
		builder.append(Account.class.getSimpleName());
		builder.append(", id<").append(mId);
		builder.append(">, imageName<").append(mImageName);
		builder.append(">, firstName<").append(mFirstName);
		builder.append(">, lastName<").append(mLastName);
		builder.append(">, email<").append(mEmail);
		builder.append(">, phoneNumber<").append(mPhoneNumber);
		builder.append(">, birthday<").append(mBirthday);
		builder.append(">, settings<").append(mAccountSettings);
		builder.append(">, address<").append(mAccountAddress);
		builder.append(">");
		return builder.toString();
	}
}
