/*
 * Asks the implementer, with no arguments, to register the device token.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnRegisterDeviceTokenListener {
    void onRegisterDeviceToken();
}
