/*
 * Lets a caller obtain the current AppSettings object from whatever implements it.
 */
package com.ralvevex.app468.fragments.interfaces;

import com.ralvevex.app468.models.settings.AppSettings;

public interface AppSettingsProvider {
    AppSettings provideAppSettings();
}
