/*
 * Asks the implementer, with no arguments, to unregister the device token.
 */
package com.ralvevex.app468.fragments.interfaces;

public interface OnUnregisterDeviceTokenListener {
    void onUnregisterDeviceToken();
}
