/*
 * No-argument callback invoked for a click on the staff tab.
 */
package com.ralvevex.app468.fragments.booking;

public interface OnStaffTabClickedListener {
    void onStaffTabClicked();
}
