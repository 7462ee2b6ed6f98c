/*
 * Argument-free callback asking its implementer to try showing a rate dialog.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnAttemptShowRateDialog {
    void attemptShowRateDialog();
}
