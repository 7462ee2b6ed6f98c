/*
 * Yields a MarketingPopupConfig on demand: each get() reads SharedPreferences from the provider
 * and passes them to the module's provideSharePopupConfig. No value is cached between calls, so
 * repeated get() calls return whatever the module builds each time.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.stats.MarketingPopupConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls MarketingPopupConfigModule.provideSharePopupConfig on each get() call.
 */
public final class MarketingPopupConfigModule_ProvideSharePopupConfigFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideSharePopupConfigFactory(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    // Only checked with assertions enabled; a null module or provider otherwise waits until get()
    // to fail.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public MarketingPopupConfig get() {  
    MarketingPopupConfig result = module.provideSharePopupConfig(sharedPreferencesProvider.get());
    // Converts a null result into a NullPointerException, so a missing config is never handed on
    // silently.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<MarketingPopupConfig> create(MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new MarketingPopupConfigModule_ProvideSharePopupConfigFactory(module, sharedPreferencesProvider);
  }
}
