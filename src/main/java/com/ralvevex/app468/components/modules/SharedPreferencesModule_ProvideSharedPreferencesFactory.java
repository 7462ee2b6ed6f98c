/*
 * Turns the Application supplied by its provider into SharedPreferences, calling the module's
 * method each time get() runs. No SharedPreferences object is held here, so what callers share
 * depends on what the module returns.
 */
package com.ralvevex.app468.components.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls SharedPreferencesModule.provideSharedPreferences on each get() call.
 */
public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final SharedPreferencesModule module;
  private final Provider<Application> applicationProvider;

  public SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module, Provider<Application> applicationProvider) {  
    // Java asserts only take effect when assertions are enabled; a null module or provider
    // otherwise fails at the first get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {  
    SharedPreferences result = module.provideSharedPreferences(applicationProvider.get());
    // A null from the module becomes a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<SharedPreferences> create(SharedPreferencesModule module, Provider<Application> applicationProvider) {  
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }
}
