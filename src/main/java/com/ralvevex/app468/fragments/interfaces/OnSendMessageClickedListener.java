/*
 * Carries the int user id that a message should be sent to.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnSendMessageClickedListener {
    void onSendMessageClicked(int userId);
}
