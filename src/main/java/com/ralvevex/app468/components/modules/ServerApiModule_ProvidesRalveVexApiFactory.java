/*
 * Creates the RalveVexApi on each get() by passing the Retrofit from its provider to the module.
 * Any Retrofit built upstream is used here as soon as get() runs, and the factory holds no result
 * between calls.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.components.network.RalveVexApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory that calls ServerApiModule.providesRalveVexApi on each get() call.
 */
public final class ServerApiModule_ProvidesRalveVexApiFactory implements Factory<RalveVexApi> {
  private final ServerApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRalveVexApiFactory(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    // Only checked with assertions on; otherwise a null argument fails later in get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RalveVexApi get() {  
    RalveVexApi result = module.providesRalveVexApi(retrofitProvider.get());
    // Throws a NullPointerException instead of returning a null API.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<RalveVexApi> create(ServerApiModule module, Provider<Retrofit> retrofitProvider) {  
    return new ServerApiModule_ProvidesRalveVexApiFactory(module, retrofitProvider);
  }
}
