/*
 * Callback contract with one no-argument method, onSwitchedToSignIn, for implementers.
 */
package com.ralvevex.app468.fragments.account;

public interface OnSwitchToSignInListener {
    void onSwitchedToSignIn();
}
