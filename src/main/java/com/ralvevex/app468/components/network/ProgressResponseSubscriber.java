/*
 * A ResponseSubscriber with an added onProgress(int) hook, which RequestManager hands to
 * ProgressRequestBody for uploads.
 */
package com.ralvevex.app468.components.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {

    public abstract void onProgress(int progress);
}
