/*
 * Builds the network and image stack. One OkHttpClient, with a 10 MiB response cache, runs an
 * interceptor on every request. It adds the bearer token when one is stored, always adds the appId
 * header, and posts UnauthorizedReceivedEvent when a reply's code equals HttpCodes.UNAUTHORIZED.
 * Retrofit pairs that client with an underscore-naming Gson and two Rx call adapters. Picasso gets
 * its own client and cache, and ImageDownloader wraps Picasso, prefixing paths with the
 * uploaded-images base URL.
 */
package com.ralvevex.app468.components.modules;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.HttpCodes;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RxErrorHandlingCallAdapterFactory;
import com.ralvevex.app468.models.event.bus.UnauthorizedReceivedEvent;
import com.ralvevex.app468.utils.Logger;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RestModule {

    private static final String TAG = RestModule.class.getSimpleName();
    /**
     * The lowercase prefix keeps its trailing space, so a stored token abc is sent as 'bearer
     * abc'.
     */
    private static final String AUTH_PREFIX = "bearer ";
    private static final String AUTH_HEADER_NAME = "Authorization";

    private static final String APP_ID_HEADER_NAME = "appId";

    @Provides
    @Singleton
    Cache provideOkHttpCache(Application application) {
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        return new Cache(application.getCacheDir(), cacheSize);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps Java fields to JSON keys, for example userName to user_name, in every Retrofit
        // body; the preference managers use plain Gson instead.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(final AccountManager accountManager, Cache cache) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is checked on each request, not captured when the client is built, so
                // storing or removing it affects the very next call.
                Request.Builder ongoing = chain.request().newBuilder();
                if(accountManager.isTokenExist())
                    ongoing.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreToken());

                // The literal 468 is sent as the text '468', whether or not a token exists.
                ongoing.addHeader(APP_ID_HEADER_NAME, String.valueOf(468));

                Request request = ongoing.build();
                Response response = chain.proceed(request);

                // The response is still returned unchanged. The event only notifies EventBus
                // subscribers, alongside the caller's own handling.
                if(response.code() == HttpCodes.UNAUTHORIZED) {
                    Logger.v(TAG, "Unauthorized request: " + request.url());
                    EventBus.getDefault().post(new UnauthorizedReceivedEvent());
                }

                return response;
            }
        });

        // Each of the connect, read and write phases may take up to 20 seconds.
        clientBuilder.connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS);

        return clientBuilder.cache(cache).build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // Call adapter factories are tried in the order added, so
        // RxErrorHandlingCallAdapterFactory gets first chance and RxJavaCallAdapterFactory is the
        // fallback.
        return new Retrofit.Builder()
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(Configuration.API_URL)
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Context context) {
        // This separate client has no interceptor, so image requests carry no Authorization or
        // appId header. Its cache holds 50 * 1024 * 1024 = 52,428,800 bytes in the image_cache
        // subfolder.
        File cacheDirectory = new File(context.getCacheDir(), "image_cache");
        Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024); // 50Mb cache
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .cache(cache);
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.downloader(new OkHttp3Downloader(clientBuilder.build()));
        return builder.build();
    }

    @Provides
    @Singleton
    ImageDownloader provideImageDownloader(final Picasso picasso) {
        return new ImageDownloader() {
            @Override
            public void downloadArtyGeekImage(File localImage, int stubDrawableId, ImageView intoView) {
                picasso.load(localImage)
                        .placeholder(stubDrawableId)
                        .into(intoView);
            }

            @Override
            public void downloadArtyGeekImage(String imagePath, int stubDrawableId, ImageView intoView) {
                // imagePath is concatenated directly after Configuration.UPLOADED_IMAGES_URL with
                // no separator added, so any slash must come from one side or the other.
                picasso.load(Configuration.UPLOADED_IMAGES_URL + imagePath)
                        .placeholder(stubDrawableId)
                        .into(intoView);
            }

            @Override
            public void downloadArtyGeekImage(String imagePath, int stubDrawableId, ImageView intoView, Transformation transformation) {
                picasso.load(Configuration.UPLOADED_IMAGES_URL + imagePath)
                        .placeholder(stubDrawableId)
                        .transform(transformation)
                        .into(intoView);
            }

            @Override
            public void prefetchArtyGeekImage(String imagePath) {
                // fetch downloads into Picasso's caches with no target view, so a later load of
                // the same path can be served from cache.
                picasso.load(Configuration.UPLOADED_IMAGES_URL + imagePath).fetch();
            }
        };
    }
}
