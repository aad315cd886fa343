/*
 * Performs one HTTP POST with a form-encoded body on a pool thread. The task opens a connection
 * through HttpManagerImpl.createConnection, applies and logs each header, writes the body built by
 * UrlUtils.buildParams and lets handleResponse deliver the reply. Any exception goes to postError,
 * which classifies it and calls the listener on the main thread, and the connection is released in
 * finally. PostJsonRequestTask reuses postError for its failures.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UrlUtils;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * The headers map becomes request properties and the body map is form-encoded into the request
 * body.
 */
public class PostRequestTask implements Runnable {
    public final OnHttpRequestListener listener;
    public final HttpManagerImpl manager;
    public final String url;
    public final Map<String, String> headers;
    public final Map<String, Object> body;

    public PostRequestTask(HttpManagerImpl manager, String url, Map<String, String> headers, Map<String, Object> body, OnHttpRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            // Only the base URL is logged here, because the params travel in the body rather than
            // the query string.
            LogUtils.i(manager.TAG, "requestPost url:" + url);
            // 打开连接
            connection = HttpManagerImpl.createConnection(manager, url);
            // 设置请求头
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    LogUtils.i(manager.TAG, "param key:" + key + ",value:" + headers.get(key));
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            // setDoOutput must be true before getOutputStream, otherwise the body cannot be
            // written.
            connection.setDoOutput(true);

            String paramsString = UrlUtils.buildParams(body);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            // getBytes without an argument encodes with the platform default charset.
            dos.write(paramsString.getBytes());
            dos.flush();
            // The stream is closed before handleResponse, because getResponseCode completes the
            // exchange and reads the reply to the body written here.
            dos.close();

            // 处理响应
            HttpManagerImpl.handleResponse(manager, connection, listener);
        } catch (Exception e) {
            // 错误处理
            postError(manager, listener, e);
        } finally {
            // 关闭连接
            HttpManagerImpl.disconnect(manager, connection);
        }
    }

    /**
     * Posts the failure to the main thread: network-type exceptions give -4001 "网络连接异常",
     * anything else -4000 with the exception message. Also used by PostJsonRequestTask.
     */
    static void postError(final HttpManagerImpl manager, final OnHttpRequestListener listener, final Exception e) {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // All the listed types except TimeoutException extend IOException, so in
                    // effect any IOException or TimeoutException yields -4001. For example, a
                    // SocketTimeoutException gives -4001, while a RuntimeException from
                    // buildParams gives -4000 with its message.
                    if (e instanceof UnknownHostException || e instanceof ConnectException
                            || e instanceof TimeoutException || e instanceof ProtocolException
                            || e instanceof IOException || e instanceof EOFException
                            || e instanceof SSLException || e instanceof SSLHandshakeException) {
                        LogUtils.i(manager.TAG, "网络连接异常:" + e.getMessage());
                        listener.onResponseError(-4001, "网络连接异常");
                    } else {
                        listener.onResponseError(-4000, e.getMessage());
                    }
                }
            }
        });
    }
}
