/*
 * Carries the int id of the feed entry whose likes were clicked.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnFeedLikesClickedListener {
    void onFeedLikesClickedListener(int feedId);
}
