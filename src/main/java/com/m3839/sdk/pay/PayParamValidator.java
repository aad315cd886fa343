/*
 * Runs the pre-payment checks in a fixed order and stops at the first that fails, returning true
 * so that PayManager.pay gives up. Most failures are reported to the listener as a
 * CommonRespCodeBean. A bad network also shows a toast, and a fast double click returns true with
 * no report at all.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.NetworkUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.common.util.ToastUtil;

/**
 * Pay param checker
 */
public class PayParamValidator {
    /**
     * checkPayParams
     *
     * @return true if the pay must not go on
     */
    public static boolean checkPayParams(Activity activity, PayOrderInfo payInfo, PayCallback listener) {
        // A null activity stops the pay only when a listener is set; with no listener the checks
        // go on.
        if (activity == null && listener != null) {
            CommonRespCodeBean bean = CommonRespCodeBean.errorParam();
            listener.onResult(bean);
            return true;
        }

        // A missing network stops the pay whether or not a listener is set. The toast text comes
        // from the SDK's context, not from the activity.
        if (!NetworkUtils.isConnected(activity)) {
            String msg = CommonMananger.getInstance().getContext().getResources()
                    .getString(com.m3839.sdk.common.R.string.hykb_common_network_bad);
            ToastUtil.showToast(msg);
            if (listener != null) {
                CommonRespCodeBean bean = CommonRespCodeBean.errorNetwork();
                listener.onResult(bean);
            }
            return true;
        }

        if (!CommonMananger.getInstance().isInitOk() && listener != null) {
            CommonRespCodeBean bean = CommonRespCodeBean.errorInitNot();
            listener.onResult(bean);
            return true;
        }

        // A repeated tap is rejected with no callback, so the second call gets no result.
        if (ConditionUtils.isFastDoubleClick()) {
            return true;
        }

        // A null payInfo stops the pay even with no listener, as a param error; the field checks
        // below need one.
        if (payInfo == null) {
            if (listener != null) {
                listener.onResult(CommonRespCodeBean.errorParam());
            }
            return true;
        }

        // This goodsName check and the money and orderId checks after it stop the pay only when a
        // listener is set.
        if (payInfo != null && TextUtils.isEmpty(payInfo.goodsName)
                && listener != null) {
            CommonRespCodeBean hykbPayErrorBean =
                    CommonRespCodeBean.errorPayParamGood();
            listener.onResult(hykbPayErrorBean);
            return true;
        }

        // The limits are: goodsName at most 16 characters, money from 1 to 50000 inclusive (0 and
        // 50001 both fail), and orderId at most 128 characters. String.length counts UTF-16 units,
        // so a Chinese character counts as one.
        if (payInfo != null && payInfo.goodsName.length() > 16
                && listener != null) {
            CommonRespCodeBean hykbPayErrorBean =
                    CommonRespCodeBean.errorPayParamGoodLong();
            listener.onResult(hykbPayErrorBean);
            return true;
        }

        if (payInfo != null && payInfo.money <= 0
                && listener != null) {
            CommonRespCodeBean hykbPayErrorBean =
                    CommonRespCodeBean.errorPayParamMoney();
            listener.onResult(hykbPayErrorBean);
            return true;
        }

        if (payInfo != null && payInfo.money > 50000
                && listener != null) {
            CommonRespCodeBean hykbPayErrorBean =
                    CommonRespCodeBean.errorPayParamMoneyLong();
            listener.onResult(hykbPayErrorBean);
            return true;
        }

        if (payInfo != null && TextUtils.isEmpty(payInfo.orderId)
                && listener != null) {
            CommonRespCodeBean hykbPayErrorBean =
                    CommonRespCodeBean.errorPayParamOrderId();
            listener.onResult(hykbPayErrorBean);
            return true;
        }

        if (payInfo != null && payInfo.orderId.length() > 128
                && listener != null) {
            CommonRespCodeBean hykbPayErrorBean =
                    CommonRespCodeBean.errorPayParamOrderIdLong();
            listener.onResult(hykbPayErrorBean);
            return true;
        }

        // The login state is checked last, after all the parameter checks. Like a bad network,
        // it stops the pay even with no listener.
        if (TextUtils.isEmpty(SharedDataUtil.getUserState())) {
            CommonRespCodeBean hykbPayErrorBean =
                    CommonRespCodeBean.errorNotLogin();
            if (listener != null) {
                listener.onResult(hykbPayErrorBean);
            }
            return true;
        }
        // false means every check passed and the pay may start.
        return false;
    }
}
