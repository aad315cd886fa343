/*
 * Starts a payment for an order from an activity and reports the outcome through
 * PayResultCallback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

/**
 * Payment handler
 */
public interface PaymentHandler {

    void pay(Activity activity, PayOrder order, PayResultCallback onResult);
}
