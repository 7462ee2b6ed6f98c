/*
 * Signals to its implementer, with no arguments, that a purchase has completed.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnPurchaseCompletedListener {
    void onPurchaseCompleted();
}
