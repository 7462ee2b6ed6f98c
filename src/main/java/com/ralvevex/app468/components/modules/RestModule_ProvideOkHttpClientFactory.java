/*
 * A Dagger Factory that adapts RestModule.provideOkHttpClient. On each get it fetches an
 * AccountManager and a Cache from their providers and passes them in that order.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.components.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;
  private final Provider<AccountManager> accountManagerProvider;
  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {  
    assert module != null;
    this.module = module;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {  
    // Each get builds a brand-new OkHttpClient with its own interceptor; any sharing of one client
    // depends on how this factory is wrapped.
    OkHttpClient result = module.provideOkHttpClient(accountManagerProvider.get(), cacheProvider.get());
    // A null result is turned into an immediate NullPointerException instead of being handed to
    // dependents.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * create is equivalent to the constructor and takes the same three arguments in the same order.
   */
  public static Factory<OkHttpClient> create(RestModule module, Provider<AccountManager> accountManagerProvider, Provider<Cache> cacheProvider) {  
    return new RestModule_ProvideOkHttpClientFactory(module, accountManagerProvider, cacheProvider);
  }
}
