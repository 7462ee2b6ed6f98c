/*
 * Callback contract whose single method receives an email and a password string.
 */
package com.ralvevex.app468.fragments.account;

public interface OnSignedInListener {
    void onSignedIn(String email, String password);
}
