/*
 * Adapter that forwards each callback to an abstract method with the same arguments, so subclasses
 * such as the pay model's anonymous listener only implement onResult and onError.
 */
package com.m3839.sdk.common.http.listener;

/**
 * Turns the http callbacks into onResult and onError.
 */
public abstract class SimpleHttpRequestListener implements OnHttpRequestListener {

    @Override
    public void onResponseSuccess(String result) {
        onResult(result);
    }

    @Override
    public void onResponseError(int code, String message) {
        onError(code, message);
    }

    public abstract void onResult(String response);

    public abstract void onError(int code, String desc);
}
