/*
 * Carries a successful response body to a listener: it is built with the body text, and run passes
 * that text to onResponseSuccess.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

/**
 * Posted to the main thread with the response body of a 200 answer.
 */
public class SuccessResponseTask implements Runnable {
    public final HttpManagerImpl manager;
    public final OnHttpRequestListener listener;
    public final String result;

    public SuccessResponseTask(HttpManagerImpl manager, OnHttpRequestListener listener, String result) {
        this.manager = manager;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // With a null listener the task does nothing.
        if (listener != null) {
            listener.onResponseSuccess(result);
        }
    }
}
