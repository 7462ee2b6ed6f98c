/*
 * Notifies its implementer, with no arguments, that profile editing was requested.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnEditProfileClickedListener {
    void onEditProfileClicked();
}
