/*
 * What a presenter may ask of its view: whether it is finishing, and to show the poor-network
 * notice.
 */
package com.m3839.sdk.common.interfaces;

/**
 * 基础视图接口
 */
public interface IBaseView {

    boolean isFinishing();

    void showNetworkBadDialog();
}
