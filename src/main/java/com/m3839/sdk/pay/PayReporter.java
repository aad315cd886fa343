/*
 * Sends an order's pay result to the payReport/ endpoint through PayModel.post and writes the
 * server's answer or error to the log. Nothing is returned to the caller and no retry is made.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay result reporter
 */
public class PayReporter {

    private static final String TAG = "PayReporter";
    private static final String PAY_REPORT_PATH = "payReport/";

    /**
     * Reports the pay result of an order; the answer is only logged.
     */
    public void report(String orderId, String msg) {
        // Both values go in as given, null included, in a map built fresh for each call.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("msg", msg);
        PayModel.post(PAY_REPORT_PATH, params, new SimpleHttpRequestListener() {
            @Override
            public void onResult(String response) {
                LogUtils.i(TAG, "payReport response:" + response);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "payReport error code:" + code + ",desc:" + desc);
            }
        });
    }
}
