/*
 * Produces an AppBrandManager each time get() is called by fetching SharedPreferences from its
 * provider and handing them to the module. No instance is kept, so whether callers share one
 * object depends on the module and on how this factory is wrapped.
 */
package com.ralvevex.app468.components.modules;

import android.content.SharedPreferences;

import com.ralvevex.app468.components.AppBrandManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls AppBrandManagerModule.provideAppBrandManager on each get() call.
 */
public final class AppBrandManagerModule_ProvideAppBrandManagerFactory implements Factory<AppBrandManager> {
  private final AppBrandManagerModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppBrandManagerModule_ProvideAppBrandManagerFactory(AppBrandManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    // Checked only with assertions enabled; otherwise a null argument is kept and shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppBrandManager get() {  
    AppBrandManager result = module.provideAppBrandManager(sharedPreferencesProvider.get());
    // Rejects a null result with a NullPointerException instead of passing it on.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AppBrandManager> create(AppBrandManagerModule module, Provider<SharedPreferences> sharedPreferencesProvider) {  
    return new AppBrandManagerModule_ProvideAppBrandManagerFactory(module, sharedPreferencesProvider);
  }
}
