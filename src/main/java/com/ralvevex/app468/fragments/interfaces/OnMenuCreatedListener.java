/*
 * Hands the created Android Menu to its implementer once it exists.
 */
package com.ralvevex.app468.fragments.interfaces;

import android.view.Menu;

public interface OnMenuCreatedListener {
    void onMenuCreated(Menu menu);
}
