/*
 * Performs one HTTP GET on a pool thread: it builds the full URL from the base URL and params,
 * opens a connection through HttpManagerImpl.createConnection, copies any headers onto it and
 * connects. The connection then goes to HttpManagerImpl.handleResponse, which posts the outcome to
 * the listener on the main thread. An exception is reported as -4000 straight from the pool
 * thread, and the connection is released in the finally block whether the request succeeded or
 * not.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.UrlUtils;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Runs on a pool thread. The params are appended to the URL and the headers are set as request
 * properties.
 */
public class GetRequestTask implements Runnable {
    public final HttpManagerImpl manager;
    public final String url;
    public final Map<String, Object> params;
    public final Map<String, String> headers;
    public final OnHttpRequestListener listener;

    // 构造方法，和POST保持一致，接收必要的参数
    public GetRequestTask(HttpManagerImpl manager, String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Starts as null so the finally block can tell whether createConnection ever returned a
        // connection.
        HttpURLConnection connection = null;
        try {
            // 构造带参数的URL
            String fullUrl = UrlUtils.getUrl(url, params);
            LogUtils.i(manager.TAG, "requestGet url:" + fullUrl);

            // 打开连接
            connection = HttpManagerImpl.createConnection(manager, fullUrl);
            // 设置请求头
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            // The method and headers have to be set before connect(), because a connected
            // HttpURLConnection rejects further request configuration.
            connection.setRequestMethod("GET");
            connection.connect();

            // 处理响应
            HttpManagerImpl.handleResponse(manager, connection, listener);

        } catch (Exception e) {
            // 错误处理
            if (listener != null) {
                // Unlike POST failures, this callback runs on the pool thread and every exception
                // gets -4000, network errors included.
                listener.onResponseError(-4000, e.getMessage()); // 同POST的错误码
            }
        } finally {
            HttpManagerImpl.disconnect(manager, connection);
        }
    }
}
