package com.ralvevex.app468.components.network;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Every failure of a call, as RxErrorHandlingCallAdapterFactory hands it to the subscriber: an
 * HTTP error answer, a network failure, or anything else.
 */
public class RetrofitException extends RuntimeException {

    /**
     * What went wrong.
     */
    public enum Kind {
        /**
         * The server answered with a non-2xx status.
         */
        HTTP,
        /**
         * The request could not be sent or the answer not read.
         */
        NETWORK,
        /**
         * Any other error, for example while converting the answer.
         */
        UNEXPECTED
    }

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        // Status code, reason phrase and URL, e.g. a 404 answer gives "404 Not Found" followed by
        // the URL.
        String message = response.code() + " " + response.message() + " " + url;
        return new RetrofitException(message, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        // Network and unexpected errors keep the cause and reuse its message; they carry no
        // response or Retrofit.
        return new RetrofitException(exception.getMessage(), null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * Response and Retrofit are set only by httpError; both are null for the other kinds.
     */
    private final Response mResponse;
    private final Kind mKind;
    private final Retrofit mRetrofit;

    RetrofitException(String message, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        // The cause is chained so stack traces show the original failure.
        super(message, exception);
        mResponse = response;
        mKind = kind;
        mRetrofit = retrofit;
    }

    /**
     * The server's answer; null unless the kind is HTTP.
     */
    public Response getResponse() {
        return mResponse;
    }

    public Kind getKind() {
        return mKind;
    }

    /**
     * Converts the HTTP error body to the given type with the Retrofit instance's converter.
     * Returns null when there is no answer or no body.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Also covers the NETWORK and UNEXPECTED kinds, which have no response.
        if (mResponse == null || mResponse.errorBody() == null) {
            return null;
        }
        // Through the factories, a stored response always comes with its Retrofit, so mRetrofit is
        // set here.
        Converter<ResponseBody, T> converter = mRetrofit.responseBodyConverter(type, new Annotation[0]);
        // A response body can be consumed only once, so call this once per exception.
        return converter.convert(mResponse.errorBody());
    }
}
