/*
 * Callback contract with one no-argument method, onSwitchedToLogin, for implementers.
 */
package com.ralvevex.app468.fragments.account;

public interface OnSwitchToLoginListener {
    void onSwitchedToLogin();
}
