/*
 * Contract for the SDK's HTTP client: GET and POST with parameter maps, optional extra headers,
 * and a POST with a JSON body. All of them report through an OnHttpRequestListener, not through
 * return values.
 */
package com.m3839.sdk.common.http;

import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Http 请求管理
 */
public abstract class IHttpManager {

    /**
     * Log tag that the request tasks pass to LogUtils.
     */
    public final String TAG = "HttpManager";

    public abstract void requestGet(String url, Map<String, Object> params, OnHttpRequestListener listener);

    public abstract void requestPost(String url, Map<String, Object> params, OnHttpRequestListener listener);

    public abstract void requestGet(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener);

    public abstract void requestPost(String url, Map<String, Object> params, Map<String, String> headers, OnHttpRequestListener listener);

    public abstract void requestPost(String url, JSONObject params, OnHttpRequestListener listener);
}
