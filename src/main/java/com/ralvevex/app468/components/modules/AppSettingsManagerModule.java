/*
 * Provides an AppSettingsManager that serialises AppSettings with a default Gson into one
 * preferences key and deserialises it on restore; each store overwrites the last.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.models.settings.AppSettings;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppSettingsManagerModule {

    private static final String SETTINGS_PREF = "SETTINGS_PREF";

    @Provides
    @Singleton
    AppSettingsManager provideAppSettingsManager(final SharedPreferences sharedPreferences) {
        return new AppSettingsManager() {
            @Override
            public void store(AppSettings settings) {
                Gson gson = new Gson();
                String json = gson.toJson(settings);
                sharedPreferences.edit().putString(SETTINGS_PREF, json).apply();
            }

            @Override
            public AppSettings restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(SETTINGS_PREF, null);
                // With nothing saved yet, json is null and the result is null, so callers must
                // handle a missing AppSettings.
                return gson.fromJson(json, AppSettings.class);
            }
        };
    }
}
