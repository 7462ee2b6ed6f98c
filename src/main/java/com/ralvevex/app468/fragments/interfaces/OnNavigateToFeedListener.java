/*
 * Asks the implementer, with no arguments, to navigate to the feed.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnNavigateToFeedListener {
    void navigateToFeed();
}
