/*
 * Single no-argument callback, onServicesUpdated, for implementers to handle.
 */
package com.ralvevex.app468.fragments.booking.calendar;

public interface OnServicesUpdatedListener {

    void onServicesUpdated();
}
