/*
 * Fired with no arguments when the cart's done action is clicked.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnCartDoneClickedListener {
    void onCartDoneClicked();
}
