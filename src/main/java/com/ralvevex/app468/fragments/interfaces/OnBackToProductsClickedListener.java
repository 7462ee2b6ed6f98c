/*
 * Signals, without arguments, a click that returns to the products view.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnBackToProductsClickedListener {
    void onBackToProductsClicked();
}
