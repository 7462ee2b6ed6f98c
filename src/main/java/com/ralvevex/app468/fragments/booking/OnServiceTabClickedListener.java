/*
 * No-argument callback invoked for a click on the service tab.
 */
package com.ralvevex.app468.fragments.booking;

public interface OnServiceTabClickedListener {
    void onServiceTabClicked();
}
