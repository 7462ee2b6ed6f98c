/*
 * Creates an okhttp3 Cache for each get() by passing the Application from its provider to the
 * module. The factory holds no Cache, so every get() asks the module again.
 */
package com.ralvevex.app468.components.modules;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Dagger factory that calls RestModule.provideOkHttpCache on each get() call.
 */
public final class RestModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final RestModule module;
  private final Provider<Application> applicationProvider;

  public RestModule_ProvideOkHttpCacheFactory(RestModule module, Provider<Application> applicationProvider) {  
    // These asserts apply only when assertions are enabled; otherwise null inputs fail at get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {  
    Cache result = module.provideOkHttpCache(applicationProvider.get());
    // A null Cache from the module is thrown as a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Cache> create(RestModule module, Provider<Application> applicationProvider) {  
    return new RestModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }
}
