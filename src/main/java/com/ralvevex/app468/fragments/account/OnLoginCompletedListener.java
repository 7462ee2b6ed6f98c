/*
 * Callback contract with one no-argument method, onLoginCompleted, for implementers.
 */
package com.ralvevex.app468.fragments.account;

public interface OnLoginCompletedListener {
    void onLoginCompleted();
}
