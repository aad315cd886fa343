/*
 * Holds what the pay page needs once the config is known, and on start builds a new
 * PayPlatformPage and shows it; the page then requests the order and reports back through
 * callback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

/**
 * Pay order task
 */
public class PayOrderTask {

    public final Activity activity;
    public final PayConfig config;
    public final PayOrderInfo payInfo;
    public final PayOrderCallback callback;

    public PayOrderTask(Activity activity, PayConfig config, PayOrderInfo payInfo, PayOrderCallback callback) {
        this.activity = activity;
        this.config = config;
        this.payInfo = payInfo;
        this.callback = callback;
    }

    /**
     * Shows the pay page, which creates the order.
     */
    public void start() {
        PayPlatformPage page = new PayPlatformPage(activity, config, payInfo, callback);
        page.show();
    }
}
