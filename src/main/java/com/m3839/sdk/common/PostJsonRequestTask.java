/*
 * Runs one JSON POST: it opens a connection through HttpManagerImpl, writes the object's text as
 * the body, and then lets HttpManagerImpl read the answer and notify the listener. Any exception
 * goes to PostRequestTask.postError. The finally block always asks HttpManagerImpl to disconnect,
 * even when opening failed and connection is still null.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import org.json.JSONObject;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Posts the JSON object as a UTF-8 body with Content-Type "application/json;charset=UTF-8".
 * Errors are mapped as in PostRequestTask.
 */
public class PostJsonRequestTask implements Runnable {
    public final HttpManagerImpl manager;
    public final String url;
    public final JSONObject params;
    public final OnHttpRequestListener listener;

    public PostJsonRequestTask(HttpManagerImpl manager, String url, JSONObject params, OnHttpRequestListener listener) {
        this.manager = manager;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            LogUtils.i(manager.TAG, "requestPost url:" + url);
            // 打开连接
            connection = HttpManagerImpl.createConnection(manager, url);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // The method, the output flag and the headers must be set before getOutputStream,
            // which connects; HttpURLConnection rejects such changes after connecting.
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            // A null params object throws here, and the catch reports it like a network failure.
            dos.write(params.toString().getBytes(StandardCharsets.UTF_8));
            dos.flush();
            dos.close();

            // 处理响应
            HttpManagerImpl.handleResponse(manager, connection, listener);
        } catch (Exception e) {
            // 错误处理
            PostRequestTask.postError(manager, listener, e);
        } finally {
            // 关闭连接
            HttpManagerImpl.disconnect(manager, connection);
        }
    }
}
