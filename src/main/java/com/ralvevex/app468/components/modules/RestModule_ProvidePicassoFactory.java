/*
 * Produces a Picasso instance per get(), built by the module from the Context that the provider
 * supplies at that moment. Nothing is stored between calls.
 */
package com.ralvevex.app468.components.modules;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls RestModule.providePicasso on each get() call.
 */
public final class RestModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final RestModule module;
  private final Provider<Context> contextProvider;

  public RestModule_ProvidePicassoFactory(RestModule module, Provider<Context> contextProvider) {  
    // Enforced only with assertions enabled; a null input otherwise breaks the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {  
    Picasso result = module.providePicasso(contextProvider.get());
    // Rejects a null Picasso with a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Picasso> create(RestModule module, Provider<Context> contextProvider) {  
    return new RestModule_ProvidePicassoFactory(module, contextProvider);
  }
}
