/*
 * Carries the int user id of the profile that should be opened.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnOpenProfileClickedListener {
    void onOpenProfileClickedListener(int userId);
}
