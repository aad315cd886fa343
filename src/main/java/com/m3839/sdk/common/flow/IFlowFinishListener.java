/*
 * Ends a flow with its data, null when it failed, plus a code and a message.
 */
package com.m3839.sdk.common.flow;

/**
 * 流程结束回调
 */
public interface IFlowFinishListener<T> {

    void onFlowFinish(T data, int code, String msg);
}
