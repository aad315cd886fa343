/*
 * Model-to-presenter callback: a parsed result object, or a code and description on failure.
 */
package com.m3839.sdk.common.interfaces;

/**
 * 数据请求回调
 */
public interface OnRequestListener {

    void loadSuccess(Object object);

    void loadFailure(int code, String desc);
}
