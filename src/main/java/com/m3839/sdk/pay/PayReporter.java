package com.m3839.sdk.pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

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
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "" + CommonMananger.getInstance().getGameId());
        params.put("userId", "" + SharedDataUtil.getUserId());
        params.put("orderId", orderId);
        params.put("msg", msg);
        Map<String, String> headers = new HashMap<>();
        GlobalManager.getInstance().handlerApiHeader(headers);
        String url = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + PAY_REPORT_PATH;
        GlobalManager.getInstance().getHttpManager().requestPost(url, params, headers,
                new SimpleHttpRequestListener() {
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
