/*
 * Receives a payment's outcome: whether it succeeded, a status and result text.
 */
package com.m3839.sdk.pay;

/**
 * Payment result callback
 */
public interface PayResultCallback {

    void onPayResult(boolean success, String status, String resultInfo);
}
