/*
 * Config request: posts a new, empty parameter map to the config path through PayModel.post, which
 * adds gameId and userId to it, and leaves parsing to PayConfigCallback.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import java.util.HashMap;

/**
 * Pay config model
 */
public class PayConfigModel implements IBaseModel {

    private static final String PAY_CONFIG_PATH = "payConfig/";

    /**
     * Requests the pay config; the answer is parsed by PayConfigCallback.
     */
    public void requestPayConfig(OnRequestListener listener) {
        PayModel.post(PAY_CONFIG_PATH, new HashMap<String, Object>(), new PayConfigCallback(this, listener));
    }
}
