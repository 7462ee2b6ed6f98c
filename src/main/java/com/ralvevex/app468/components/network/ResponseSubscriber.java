/*
 * Base RxJava subscriber for API calls. onNext forwards to onSuccess, and onError turns a failure
 * into a string resource id and a server message before calling the three-argument onError
 * overload. HTTP 401 maps to the unauthorized string. Other HTTP errors parse the body as
 * ServerErrorModel and map its message through ServerErrorConverter, and three account-state
 * messages also post ShowBlockScreenEvent. Network failures map to the no-network string.
 * onCompleted does nothing.
 */
package com.ralvevex.app468.components.network;

import android.support.annotation.StringRes;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.event.bus.ShowBlockScreenEvent;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;

public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    private static final String TAG = ResponseSubscriber.class.getSimpleName();

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.v(TAG, "onError, throwable " + e.toString());
        // The cast requires each error arriving here to be a RetrofitException. Any other
        // Throwable makes this line throw ClassCastException.
        RetrofitException error = (RetrofitException) e;
        Logger.v(TAG, "onError, " + error.getKind().toString());

        // Both values can reach the overload as null: for example, for error kinds other than HTTP
        // and NETWORK, or for an HTTP error whose body has no message.
        Integer errorResId = null;
        String errorMsg = null;

        switch (error.getKind()) {
            case HTTP:

                Response errorResponse = error.getResponse();
                if (errorResponse != null && errorResponse.code() == HttpCodes.UNAUTHORIZED) {
                    errorResId = R.string.ERROR_USER_IS_UNAUTHORIZED;
                } else {
                    try {
                        // Reading or converting the error body can throw IOException, which maps
                        // to the internal server error string with no message text.
                        ServerErrorModel errorModel = error.getErrorBodyAs(ServerErrorModel.class);
                        if (errorModel != null && !Utils.isEmpty(errorModel.message())) {
                            errorMsg = errorModel.message();
                            errorResId = ServerErrorConverter.getResourceIdByErrorMessage(errorMsg);

                            // Subscription problems block the whole app
                            if (errorMsg.equals("ERROR_TRIAL_PERIOD_IS_EXPIRED") ||
                                    errorMsg.equals("ERROR_MONTHLY_FEE_IS_EXPIRED") ||
                                    errorMsg.equals("ERROR_APPLICATION_IS_STOPPED")) {
                                EventBus.getDefault().post(new ShowBlockScreenEvent());
                            }
                        }
                    } catch (IOException exc) {
                        errorResId = R.string.ERROR_AN_INTERNAL_SERVER_ERROR;
                    }
                }
                break;

            case NETWORK:
                errorResId = R.string.ERROR_NO_NETWORK;
                break;
        }

        // The overload receives the already-cast exception plus the derived values, either of
        // which may be null.
        onError(error, errorResId, errorMsg);
    }

    @Override
    public void onNext(T object) {
        onSuccess(object);
    }

    public abstract void onError(RetrofitException e, @StringRes Integer errorResId, String errMsg);

    public abstract void onSuccess(T object);

}
