package com.ralvevex.app468.components.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Wraps the plain Rx adapter so that every error a call emits reaches the subscriber as a
 * RetrofitException: an HTTP error answer as HTTP, an IOException as NETWORK, anything else as
 * UNEXPECTED. ResponseSubscriber relies on this.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJavaCallAdapterFactory mOriginal;

    private RxErrorHandlingCallAdapterFactory() {
        // The plain adapter does all the work; this class only maps its errors.
        mOriginal = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    /**
     * Returns null, so Retrofit tries the next factory, when the plain adapter does not handle the
     * return type.
     */
    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?> wrapped = mOriginal.get(returnType, annotations, retrofit);
        if (wrapped == null) {
            return null;
        }
        // The Retrofit is kept so an HTTP error can later convert its body with the same
        // converters.
        return new RxCallAdapterWrapper(retrofit, wrapped);
    }

    private static class RxCallAdapterWrapper implements CallAdapter<Observable<?>> {

        private final Retrofit mRetrofit;
        private final CallAdapter<?> mWrapped;

        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?> wrapped) {
            mRetrofit = retrofit;
            mWrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // Unchanged, so the body is converted to the same type as without the wrapper.
            return mWrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <R> Observable<?> adapt(Call<R> call) {
            // Only errors are mapped; values and completion pass through untouched.
            return ((Observable) mWrapped.adapt(call)).onErrorResumeNext(new Func1<Throwable, Observable>() {
                @Override
                public Observable call(Throwable throwable) {
                    // The mapped error replaces the original; for HTTP the response is kept
                    // instead of the cause.
                    return Observable.error(asRetrofitException(throwable));
                }
            });
        }

        private RetrofitException asRetrofitException(Throwable throwable) {
            // The plain adapter emits HttpException for a non-2xx answer.
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                // The URL comes from the request actually sent, so the message names the exact
                // endpoint.
                return RetrofitException.httpError(response.raw().request().url().toString(),
                        response, mRetrofit);
            }
            // Failures to connect, send or read reach here as IOException.
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            // Anything else, including errors thrown while converting the answer that are not
            // IOExceptions.
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
