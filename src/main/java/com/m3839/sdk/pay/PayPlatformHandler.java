/*
 * Takes a payment result that may arrive on a background thread and applies it to the
 * PayPlatformPage on the main thread.
 */
package com.m3839.sdk.pay;

import android.text.TextUtils;

import com.m3839.sdk.common.util.HandlerUtils;
import com.m3839.sdk.common.util.LogUtils;

/**
 * Pay Platform Handler
 */
public class PayPlatformHandler implements PayResultCallback {
    public final PayPlatformPage owner;

    public PayPlatformHandler(PayPlatformPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(final boolean success, final String status, final String resultInfo) {
        LogUtils.i("PayPlatformHandler", "doPay onResult success:" + success + ",status:" + status + ",resultInfo:" + resultInfo);
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Status 9001 only shows the message and updates the page state, with no finish
                // and no report. Any other status is parsed as an integer, finishes the page and
                // is reported for the order, with "ok" as the message when the code is 1000.
                if (TextUtils.equals(status, "9001")) {
                    owner.statusText.setText(resultInfo);
                    owner.updateState(true);
                } else {
                    int code = Integer.parseInt(status);
                    owner.onPayFinish(code, resultInfo);
                    String reportMsg = code == 1000 ? "ok" : resultInfo;
                    owner.reporter.report(owner.orderId, reportMsg);
                }
            }
        });
    }
}
