/*
 * Supplies one CurrenciesManager per component, constructed over the same SharedPreferences
 * instance that the account, brand and settings managers use.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.models.tools.CurrenciesManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CurrenciesModule {

    @Provides
    @Singleton
    CurrenciesManager provideCurrenciesManager(final SharedPreferences sharedPreferences) {
        return new CurrenciesManager(sharedPreferences);
    }
}
