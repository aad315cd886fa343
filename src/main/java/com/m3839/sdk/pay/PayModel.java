/*
 * Network side of the pay. requestPay builds the order parameters, sends them through post, parses
 * the JSON reply into a PayOrderResponse and hands that to the listener. post, which the config
 * model also uses, adds the game and user ids, fills headers through GlobalManager and builds the
 * url from the current environment's host. Every pay request therefore carries the same identity
 * and environment.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay model
 */
public class PayModel implements IPayModel {

    private static final String TAG = "PayModel";
    private static final String PAY_ORDER_PATH = "payOrder/";

    public final PayPresenter presenter;

    public PayModel(PayPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Requests a pay order; payType is e.g. "alipay".
     */
    @Override
    public void requestPay(PayOrderInfo payInfo, String payType, final OnRequestListener listener) {
        Map<String, Object> params = new HashMap<>();
        // The "" prefix turns a null token into the text "null" rather than a null value.
        params.put("token", "" + SharedDataUtil.getToken());
        params.put("cpOrderId", payInfo.orderId);
        // money is put in as a boxed Integer, not as text.
        params.put("money", payInfo.money);
        params.put("goodsName", payInfo.goodsName);
        params.put("ext", payInfo.ext);
        params.put("payType", payType);
        post(PAY_ORDER_PATH, params, new SimpleHttpRequestListener() {
            @Override
            public void onResult(String response) {
                LogUtils.i(TAG, "payOrder response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    PayOrderResponse baseBean = new PayOrderResponse();
                    // optInt and optString fall back to defaults instead of throwing, so a reply
                    // without code or msg still reaches the listener, with code 0.
                    baseBean.setCode(jsonObject.optInt("code"));
                    baseBean.setMsg(jsonObject.optString("msg"));
                    // data is the order for 1000 and 2106; it stays null when absent.
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    if (dataObject != null) {
                        PayOrder order = new PayOrder();
                        order.orderId = dataObject.optString("orderId");
                        order.status = dataObject.optInt("status");
                        order.statusMsg = dataObject.optString("statusMsg");
                        JSONObject payDataObject = dataObject.optJSONObject("payData");
                        if (payDataObject != null) {
                            // payData exists only when the reply carries it, so users of
                            // order.payData must check it for null.
                            order.payData = new PayOrder.PayData();
                            order.payData.orderString = payDataObject.optString("orderString");
                        }
                        baseBean.setData(order);
                    }
                    if (listener != null) {
                        // Every reply that parses goes to loadSuccess whatever its code; the
                        // listener has to tell a business failure from success.
                        listener.loadSuccess(baseBean);
                    }
                } catch (JSONException e) {
                    // A response that is not JSON is only logged.
                    LogUtils.e(TAG, "payOrder parse error:" + e.getMessage());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (listener != null) {
                    listener.loadFailure(code, desc);
                }
            }
        });
    }

    /**
     * Posts the params with gameId and userId to a pay path of the API host, with the env headers.
     */
    static void post(String path, Map<String, Object> params, OnHttpRequestListener listener) {
        // post writes into the caller's map, so the map must be mutable, and any gameId or userId
        // already in it is overwritten.
        params.put("gameId", "" + CommonMananger.getInstance().getGameId());
        params.put("userId", "" + SharedDataUtil.getUserId());
        Map<String, String> headers = new HashMap<>();
        GlobalManager.getInstance().handlerApiHeader(headers);
        // The path is appended directly, so a base ending in "/" plus "payOrder/" gives base +
        // "payOrder/".
        String url = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + path;
        GlobalManager.getInstance().getHttpManager().requestPost(url, params, headers, listener);
    }
}
