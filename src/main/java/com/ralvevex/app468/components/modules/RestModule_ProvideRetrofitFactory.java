/*
 * Assembles a Retrofit on each get() from a Gson and an OkHttpClient taken from two providers.
 * Both providers are asked anew on every call, and nothing is cached.
 */
package com.ralvevex.app468.components.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory that calls RestModule.provideRetrofit on each get() call.
 */
public final class RestModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RestModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideRetrofitFactory(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {  
    // Effective only with assertions enabled; otherwise a null input is stored and fails in get().
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {  
    // Java evaluates arguments left to right, so the Gson provider is always called before the
    // OkHttpClient provider.
    Retrofit result = module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get());
    // A null Retrofit is turned into a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Retrofit> create(RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {  
    return new RestModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }
}
