/*
 * Returns the module's Gson on every get(), with no other inputs and no caching.
 */
package com.ralvevex.app468.components.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

/**
 * Dagger factory that calls RestModule.provideGson on each get() call.
 */
public final class RestModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGsonFactory(RestModule module) {  
    // Checked only with assertions enabled; a null module otherwise fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    Gson result = module.provideGson();
    // Null is turned into a NullPointerException rather than returned.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Gson> create(RestModule module) {  
    return new RestModule_ProvideGsonFactory(module);
  }
}
