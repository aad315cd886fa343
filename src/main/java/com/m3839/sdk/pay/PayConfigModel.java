package com.m3839.sdk.pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay config model
 */
public class PayConfigModel implements IBaseModel {

    private static final String PAY_CONFIG_PATH = "payConfig/";

    /**
     * Requests the pay config; the answer is parsed by PayConfigCallback.
     */
    public void requestPayConfig(OnRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "" + CommonMananger.getInstance().getGameId());
        params.put("userId", "" + SharedDataUtil.getUserId());
        Map<String, String> headers = new HashMap<>();
        GlobalManager.getInstance().handlerApiHeader(headers);
        String url = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + PAY_CONFIG_PATH;
        GlobalManager.getInstance().getHttpManager().requestPost(url, params, headers,
                new PayConfigCallback(this, listener));
    }
}
