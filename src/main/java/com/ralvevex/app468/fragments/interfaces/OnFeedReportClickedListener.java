/*
 * Carries the int id of the item the user chose to report.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnFeedReportClickedListener {
    void onFeedReportClicked(int id);
}
