/*
 * Supplies the single RalveVexApi for the component from the shared Retrofit, so every API call
 * uses its Gson, call adapters and OkHttpClient.
 */
package com.ralvevex.app468.components.modules;

import com.ralvevex.app468.components.network.RalveVexApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit proxy for the RalveVexApi interface.
 */
@Module
public class ServerApiModule {

    @Provides
    @Singleton
    RalveVexApi providesRalveVexApi(Retrofit retrofit) {
        return retrofit.create(RalveVexApi.class);
    }
}
