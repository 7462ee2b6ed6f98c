/*
 * Holds an account's notification switch, notification interval, language index and currency id,
 * mapped from JSON by Gson. The language is stored as an int and turned into a two-letter code by
 * looking it up in a fixed table, and a static helper picks a default code from a system locale
 * string.
 */
package com.ralvevex.app468.models.account;

import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable {

	private static final long serialVersionUID = -5392112129704631476L;

	/**
	 * Table that languageId indexes: id 0 gives "en" and id 1 gives "iw".
	 */
	private static final String[] LANGUAGE_CODES = {"en", "iw"};

	@SerializedName("showNotifications")
	private boolean mShowNotifications;

	@SerializedName("notificationInterval")
	private int mNotificationInterval;

	/**
	 * Stored as an index into LANGUAGE_CODES, not as a code string.
	 */
	@SerializedName("language")
	private int mLanguageId;

	@SerializedName("currencyId")
	private int mCurrencyId;

	public void setShowNotifications(boolean showNotifications) {
		mShowNotifications = showNotifications;
	}

	/**
	 * Returns the given locale only when it equals one of the table entries, otherwise the first
	 * entry; for example "iw" returns "iw" and "fr" returns "en".
	 */
	public static String getDefaultLanguageCode(String systemLocale) {
		for(String languageCode : LANGUAGE_CODES) {
			if(Utils.equalsObjects(languageCode, systemLocale)) {
				return systemLocale;
			}
		}
		return LANGUAGE_CODES[0];
	}

	/**
	 * Precondition: the language id must be 0 or 1, or the array lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getLanguageCode() {
		return LANGUAGE_CODES[mLanguageId];
	}

	public boolean showNotifications() {
		return mShowNotifications;
	}

	public void setNotificationInterval(int interval) {
		mNotificationInterval = interval;
	}

	public int notificationInterval() {
		return mNotificationInterval;
	}

	public void setLanguageId(int language) {
		mLanguageId = language;
	}

	public int languageId() {
		return mLanguageId;
	}

	public void setCurrencyId(int currencyId) {
		mCurrencyId = currencyId;
	}

	public int currencyId() {
		return mCurrencyId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(AccountSettings.class.getSimpleName());
		builder.append(", showNotifications<").append(mShowNotifications);
		builder.append(">, interval<").append(mNotificationInterval);
		builder.append(">, languageId<").append(mLanguageId);
		builder.append(">, currencyId<").append(mCurrencyId);
		builder.append(">");
		return builder.toString();
	}
}
