/*
 * No-argument callback whose boolean result answers whether the next tab is enabled.
 */
package com.ralvevex.app468.fragments.booking;

public interface OnNextTabEnabledListener {
    boolean onNextTabEnabled();
}
