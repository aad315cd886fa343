/*
 * Public pay entry: pay copies the game's info into the SDK's order type and hands it to the
 * PayManager singleton, and the result comes back together with the original HykbPayInfo.
 * releaseSDK clears what the manager holds.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;

/**
 * Pay entry
 */
public class HykbPay {

    /**
     * Copies the game's pay info into a PayOrderInfo and starts the pay.
     */
    public static void pay(Activity activity, final HykbPayInfo hykbPayInfo, final HykbPayListener listener) {
        PayOrderInfo info = new PayOrderInfo();
        // A null hykbPayInfo throws here, before any request is made.
        info.orderId = hykbPayInfo.cpOrderId;
        info.money = hykbPayInfo.money;
        info.goodsName = hykbPayInfo.goodsName;
        info.ext = hykbPayInfo.ext;
        PayManager.Holder.INSTANCE.pay(activity, info, new PayCallback() {
            @Override
            public void onResult(CommonRespCodeBean bean) {
                // listener must be non-null, because it is called without a check.
                listener.onPayResult(bean.getCode(), bean.getMsg(), hykbPayInfo);
            }
        });
    }

    /**
     * Drops the pay manager's activity and listener.
     */
    public static void releaseSDK() {
        PayManager.Holder.INSTANCE.release();
    }
}
