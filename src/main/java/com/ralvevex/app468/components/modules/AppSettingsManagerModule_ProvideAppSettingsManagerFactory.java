/*
 * Creates an AppSettingsManager per get() call. It pulls SharedPreferences from the given
 * provider, passes them to the module's provider method, and checks the result before returning
 * it. Because nothing is stored between calls, any sharing of one manager must come from the
 * module or from a wrapper around this factory.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.AppSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls AppSettingsManagerModule.provideAppSettingsManager on each get() call.
 */
public final class AppSettingsManagerModule_ProvideAppSettingsManagerFactory implements Factory<AppSettingsManager> {
  private final AppSettingsManagerModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppSettingsManagerModule_ProvideAppSettingsManagerFactory(AppSettingsManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    // Java asserts run only when assertions are enabled, so without them a null module or provider
    // is accepted here and breaks later in get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppSettingsManager get() {  
    AppSettingsManager result = module.provideAppSettingsManager(sharedPreferencesProvider.get());
    // A null result is reported as a NullPointerException rather than returned.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AppSettingsManager> create(AppSettingsManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new AppSettingsManagerModule_ProvideAppSettingsManagerFactory(module, sharedPreferencesProvider);
  }
}
