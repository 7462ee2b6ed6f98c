/*
 * Hands out the Application held by AppModule, asking the module again on every get(). The module
 * is its only input.
 */
package com.ralvevex.app468.components.modules;

import android.app.Application;

import dagger.internal.Factory;

/**
 * Dagger factory that calls AppModule.providesApplication on each get() call.
 */
public final class AppModule_ProvidesApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {  
    // Enforced only with assertions enabled; otherwise a null module surfaces in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {  
    Application result = module.providesApplication();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Application> create(AppModule module) {  
    return new AppModule_ProvidesApplicationFactory(module);
  }
}
