/*
 * Carries a failed HTTP status to a listener: the constructor takes a snapshot of the status
 * message from the connection, and run later passes the code and that message to onResponseError.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Posted to the main thread for a non-200 answer. The connection is disconnected before this
 * runs, so the response message is read in the constructor (null when it cannot be read).
 */
public class ErrorResponseTask implements Runnable {
    public final HttpManagerImpl manager;
    public final OnHttpRequestListener listener;
    public final int code;
    public final String message;

    public ErrorResponseTask(HttpManagerImpl manager, OnHttpRequestListener listener, int code, HttpURLConnection connection) {
        this.manager = manager;
        this.listener = listener;
        this.code = code;
        String msg = null;
        try {
            msg = connection.getResponseMessage();
        } catch (IOException ignored) {
        }
        this.message = msg;
    }

    @Override
    public void run() {
        // With a null listener the task does nothing.
        if (listener != null) {
            listener.onResponseError(code, message);
        }
    }
}
