/*
 * Runs an Alipay payment for one order on a new thread and reports the outcome through the given
 * callback. The order's prepared order string goes to the Alipay SDK, whose status code is turned
 * into a success flag and a message before all three go to the callback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay
 */

public class AlipayPaymentHandler implements PaymentHandler {

    @Override
    public void pay(final Activity activity, final PayOrder order, final PayResultCallback onResult) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // construct PayTask object
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay payment UI closes, and the true argument asks the
                // SDK to show its loading indicator meanwhile.
                Map<String, String> result = alipay.payV2(order.payData.orderString, true);
                Log.i("msp", result.toString());

                String resultStatus = null;
                String resultInfo = null;
                String memo = null;

                // Only the resultStatus, result and memo keys are picked out, and a key missing
                // from the map leaves its variable null.
                for (String key : result.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        resultInfo = result.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        memo = result.get(key);
                    }
                }
                // resultStatus is the return code of the payment
                boolean success = TextUtils.equals(resultStatus, "9000");
                // Only 9000 counts as success, so 8000 (result still being confirmed) is reported
                // as not successful. Any code outside the five listed keeps an empty message.
                String resultMsg = "";
                switch (resultStatus) {
                    case "9000":
                        resultMsg = "支付成功";
                        break;
                    case "8000":
                        resultMsg = "支付结果确认中";
                        break;
                    case "6001":
                        resultMsg = "取消支付操作";
                        break;
                    case "4000":
                        resultMsg = "系统异常";
                        break;
                    case "4001":
                        resultMsg = "数据格式不正确";
                        break;
                    default:
                        break;
                }
                // This runs on the payment thread, so a callback that touches views must switch
                // threads itself, as PayPlatformHandler does.
                onResult.onPayResult(success, resultStatus, resultMsg);
            }
        };
        // The payment runs on a background thread
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
