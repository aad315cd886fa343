/*
 * Ends the pay on the manager with the page's final code and message.
 */
package com.m3839.sdk.pay;

/**
 * Pay order finish callback
 */
public class PayOrderCallback {

    public final PayManager manager;

    public PayOrderCallback(PayManager manager) {
        this.manager = manager;
    }

    public void onPayFinish(int code, String msg) {
        manager.finishPay(code, msg);
    }
}
