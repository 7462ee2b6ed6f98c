/*
 * Returns the Context that AppModule holds by calling its provider method on each get(). It needs
 * no other provider, so the module alone is enough to build it.
 */
package com.ralvevex.app468.components.modules;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Dagger factory that calls AppModule.providesApplicationContext on each get() call.
 */
public final class AppModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvidesApplicationContextFactory(AppModule module) {  
    // Only enforced when assertions are on; a null module otherwise fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    Context result = module.providesApplicationContext();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Context> create(AppModule module) {  
    return new AppModule_ProvidesApplicationContextFactory(module);
  }
}
