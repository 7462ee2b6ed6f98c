/*
 * Carries the int id of the feed entry whose comments were clicked.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnFeedCommentsClickedListener {
    void onFeedCommentsClicked(int feedId);
}
