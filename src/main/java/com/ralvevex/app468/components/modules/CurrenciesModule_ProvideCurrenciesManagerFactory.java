/*
 * Supplies a CurrenciesManager on each get() by taking SharedPreferences from its provider and
 * calling the module with them. The factory holds no result, so every call asks both the provider
 * and the module anew.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.models.tools.CurrenciesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls CurrenciesModule.provideCurrenciesManager on each get() call.
 */
public final class CurrenciesModule_ProvideCurrenciesManagerFactory implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManagerFactory(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    // Active only with assertions enabled; otherwise a null input is stored and fails at the first
    // get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {  
    CurrenciesManager result = module.provideCurrenciesManager(sharedPreferencesProvider.get());
    // Stops a null from the module with a NullPointerException, so consumers always get a real
    // CurrenciesManager.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<CurrenciesManager> create(CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new CurrenciesModule_ProvideCurrenciesManagerFactory(module, sharedPreferencesProvider);
  }
}
