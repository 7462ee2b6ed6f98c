/*
 * Builds a RequestManager on each get() from the RalveVexApi that its provider returns. The API
 * provider is asked again on every call, so the factory never keeps either object.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.components.network.RalveVexApi;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that calls RequestManagerModule.providesRequestManager on each get() call.
 */
public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;
  private final Provider<RalveVexApi> apiProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(RequestManagerModule module, Provider<RalveVexApi> apiProvider) {  
    // Java asserts run only with assertions on; otherwise a null argument surfaces later in get().
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public RequestManager get() {  
    RequestManager result = module.providesRequestManager(apiProvider.get());
    // A null RequestManager from the module is rejected with a NullPointerException.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<RequestManager> create(RequestManagerModule module, Provider<RalveVexApi> apiProvider) {  
    return new RequestManagerModule_ProvidesRequestManagerFactory(module, apiProvider);
  }
}
