/*
 * Supplies the application's default SharedPreferences once per component. Every preference-backed
 * manager and config receives this same instance, so their keys live side by side and must not
 * collide.
 */
package com.ralvevex.app468.components.modules;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SharedPreferencesModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
