/*
 * Outcome of one HTTP request: the body, or a status code and message.
 */
package com.m3839.sdk.common.http.listener;

/**
 * Http 请求回调
 */
public interface OnHttpRequestListener {

    void onResponseSuccess(String result);

    void onResponseError(int code, String message);
}
