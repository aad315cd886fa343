/*
 * Presenter entry that asks for an order for the given info and pay type.
 */
package com.m3839.sdk.pay;

/**
 * Pay presenter
 */
public interface IPayPresenter {

    void requestPay(PayOrderInfo payInfo, String payType);
}
