/*
 * Parses the pay-config HTTP reply into a PayConfigResponse and hands it to the request listener.
 * A transport error goes to loadFailure. For a reply, code and msg are read. Code 1000 fills a
 * PayConfig with the money rate, money name, contact and the channels and retries lists. Code 2102
 * swaps the message for the maintenance text. Every parsed reply reaches loadSuccess whatever its
 * code, so the listener must branch on the code itself.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pay config request callback
 */

public class PayConfigCallback extends SimpleHttpRequestListener {
    public final OnRequestListener listener;

    public PayConfigCallback(PayConfigModel model, OnRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String desc) {
        if (listener != null) {
            listener.loadFailure(code, desc);
        }
    }

    @Override
    public void onResult(String response) {
        LogUtils.i("PayConfigModel", "payConfig Success response:" + response);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            // The empty PayConfig is attached before the code is checked, so replies with other
            // codes still carry a non-null config with unset fields.
            BaseBean<PayConfig> baseBean = new PayConfigResponse();
            baseBean.setCode(jsonObject.optInt("code"));
            baseBean.setMsg(jsonObject.optString("msg"));
            LogUtils.i("PayConfigModel", "code:" + baseBean.getCode() + ":" + baseBean.getMsg());
            PayConfig configBean = new PayConfig();
            baseBean.setData(configBean);

            JSONObject beanObject = jsonObject.optJSONObject("data");
            switch (baseBean.getCode()) {
                case 1000:
                    configBean.moneyRate = beanObject.optString("moneyRate");
                    configBean.moneyName = beanObject.optString("moneyName");
                    configBean.contact = beanObject.optString("contact");
                    JSONArray channelsArray = beanObject.optJSONArray("channels");
                    // A missing array leaves its list unset, while an empty array gives an empty
                    // list. Each element is read with optString, which turns numbers into text.
                    if (channelsArray != null) {
                        configBean.channels = new ArrayList<>();
                        int channelSize = channelsArray.length();
                        for (int i = 0; i < channelSize; i++) {
                            configBean.channels.add(channelsArray.optString(i));
                        }
                    }
                    JSONArray retriesArray = beanObject.optJSONArray("retries");
                    if (retriesArray != null) {
                        configBean.retries = new ArrayList<>();
                        int retriesSize = retriesArray.length();
                        for (int i = 0; i < retriesSize; i++) {
                            configBean.retries.add(retriesArray.optString(i));
                        }
                    }
                    listener.loadSuccess(baseBean);
                    break;
                case 2102:
                    String desc = beanObject.optString("maintenanceContent");
                    if (listener != null) {
                        baseBean.setMsg(desc);
                        listener.loadSuccess(baseBean);
                    }
                    break;
                default:
                    if (listener != null) {
                        listener.loadSuccess(baseBean);
                    }
                    break;
            }
        } catch (Throwable t) {
            // Failures such as malformed JSON, which raises the checked JSONException, are
            // rethrown as they are rather than wrapped.
            throw rethrow(t);
        }
    }

    /**
     * Rethrows the given throwable unchanged, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at runtime and the original throwable is
        // thrown. The RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
