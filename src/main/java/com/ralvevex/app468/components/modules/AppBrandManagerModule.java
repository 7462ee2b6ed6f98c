/*
 * Provides an AppBrandManager that saves the AppBrand as Gson JSON under a single preferences key
 * and reads it back, so each store replaces the previous brand.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.models.settings.AppBrand;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppBrandManagerModule {

    private static final String BRAND_PREF = "BRAND_PREF";

    @Provides
    @Singleton
    AppBrandManager provideAppBrandManager(final SharedPreferences sharedPreferences) {
        return new AppBrandManager() {
            @Override
            public void store(AppBrand appBrand) {
                Gson gson = new Gson();
                String json = gson.toJson(appBrand);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a restore right after store sees the new value.
                sharedPreferences.edit().putString(BRAND_PREF, json).apply();
            }

            @Override
            public AppBrand restore() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(BRAND_PREF, null);
                return gson.fromJson(json, AppBrand.class);
            }
        };
    }
}
