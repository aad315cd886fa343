/*
 * Implements IHttpManager by wrapping each request in a task runnable and submitting it to
 * ThreadPoolUtil, so every public request method returns at once. The static helpers are shared by
 * the tasks in a fixed order. createConnection builds a configured connection, handleResponse
 * reads the status and body and posts the result to the main thread, and disconnect releases the
 * connection from each task's finally block.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.IHttpManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.ThreadPoolUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class HttpManagerImpl extends IHttpManager {

    public final static IHttpManager instance = new HttpManagerImpl();

    @Override
    public void requestGet(String url, Map<String, Object> params, OnHttpRequestListener listener) {
        // Overloads without headers pass null, which the tasks treat as no headers.
        ThreadPoolUtil.execute(new GetRequestTask(this, url, params, null, listener));
    }

    @Override
    public void requestPost(String url, Map<String, Object> params, OnHttpRequestListener listener) {
        // PostRequestTask takes headers before body, the reverse of GetRequestTask's order, so
        // null sits in the headers slot here.
        ThreadPoolUtil.execute(new PostRequestTask(this, url, null, params, listener));
    }

    @Override
    public void requestGet(String url, Map<String, Object> params, Map<String, String> headers, final OnHttpRequestListener listener) {
        ThreadPoolUtil.execute(new GetRequestTask(this, url, params, headers, listener));
    }

    @Override
    public void requestPost(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener) {
        ThreadPoolUtil.execute(new PostRequestTask(this, url, headers, params, listener));
    }

    @Override
    public void requestPost(String url, JSONObject params, OnHttpRequestListener listener) {
        ThreadPoolUtil.execute(new PostJsonRequestTask(this, url, params, listener));
    }

    // 创建连接，HTTPS 使用系统默认的证书与主机名校验
    public static HttpURLConnection createConnection(HttpManagerImpl manager, String url) throws IOException {
        URL realurl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) realurl.openConnection();

        // Copies the JVM-wide redirect default onto this connection, so redirect behaviour follows
        // whatever HttpURLConnection.setFollowRedirects last set.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // Both the connect timeout and the read timeout are 7000 ms, and expiry surfaces as an
        // exception in the calling task.
        connection.setConnectTimeout(7 * 1000);
        connection.setReadTimeout(7 * 1000);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setUseCaches(false);
        return connection;
    }

    // 处理响应
    public static void handleResponse(HttpManagerImpl manager, HttpURLConnection connection, final OnHttpRequestListener listener) throws Exception {
        int responseCode = connection.getResponseCode();
        // Only 200 counts as success; any other status, including other 2xx codes such as 204,
        // goes to ErrorResponseTask.
        boolean isSuccess = responseCode == HttpURLConnection.HTTP_OK;
        if (isSuccess) {
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // readLine drops line terminators, so a multi-line body is joined into one string
            // without newlines, for example "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            final String result = buffer.toString(); // 返回结果字符串
            // The body is read fully on the worker thread and only the finished string crosses to
            // the main thread.
            HandlerUtils.runOnMainThread(new SuccessResponseTask(manager, listener, result));
        } else {
            HandlerUtils.runOnMainThread(new ErrorResponseTask(manager, listener, responseCode, connection));
        }
    }

    // 断开连接
    public static void disconnect(HttpManagerImpl manager, HttpURLConnection connection) {
        // The connection is null when createConnection threw, and then there is nothing to
        // release.
        if (connection != null) {
            connection.disconnect();
        }
    }
}
