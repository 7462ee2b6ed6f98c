/*
 * Supplies one RequestManager wrapping the Retrofit-built RalveVexApi, so every caller goes
 * through the same interceptor-equipped HTTP client.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.components.network.RalveVexApi;
import com.ralvevex.app468.components.network.RequestManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RequestManagerModule {

    @Provides
    @Singleton
    RequestManager providesRequestManager(RalveVexApi api) {
        return new RequestManager(api);
    }
}
