/*
 * Contract for saving an AppSettings object and reading back the saved one.
 */
package com.ralvevex.app468.components;

import com.ralvevex.app468.models.settings.AppSettings;

public interface AppSettingsManager {

    void store(AppSettings settings);
    AppSettings restore();
}
