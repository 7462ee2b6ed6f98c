/*
 * Holds an error body that Gson fills from the JSON keys "error" and "message", and picks one
 * readable text from them.
 */
package com.ralvevex.app468.components.network;

import com.ralvevex.app468.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {

    @SerializedName("error")
    private String mError;
    @SerializedName("message")
    private String mMessage;

    /**
     * Prefers message, falls back to error when message counts as empty under Utils.isEmpty, and
     * returns null only when both do.
     */
    public String message() {
        if (!Utils.isEmpty(mMessage)) {
            return mMessage;
        }

        if (!Utils.isEmpty(mError)) {
            return mError;
        }

        return null;
    }

    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName() + ", mError<" + mError + ">, mMessage<" + mMessage + ">";
    }
}
