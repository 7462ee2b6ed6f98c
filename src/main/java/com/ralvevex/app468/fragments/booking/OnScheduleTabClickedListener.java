/*
 * No-argument callback invoked for a click on the schedule tab.
 */
package com.ralvevex.app468.fragments.booking;

public interface OnScheduleTabClickedListener {
    void onScheduleTabClicked();
}
