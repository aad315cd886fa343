package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.bean.CommonRespCodeBean;
import com.m3839.sdk.common.util.AssetsUtils;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.ToastUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pay
 */
public class PayManager extends AbstractManager {

    public PayCallback listener;
    public PayConfigFlow flow;
    public PayOrderTask task;

    public PayConfig config;
    public PayOrderInfo payInfo;
    /**
     * Set by pay() to stop a second flow starting while one runs; finishPay() clears it.
     */
    public AtomicBoolean isPaying = new AtomicBoolean(false);

    public static class Holder {
        public static final PayManager INSTANCE = new PayManager();
    }

    /**
     * Checks the pay params and starts the pay config flow.
     */
    public void pay(Activity activity, PayOrderInfo payInfo, PayCallback listener) {
          this.activity = activity;
          this.listener = listener;

          // The config file check comes first, so a missing file only shows a toast and the
          // listener is never called.
          if (!AssetsUtils.hasConfig(activity, "hykb_pay.ini")) {
              ToastUtil.showToast("找不到该功能的配置文件，请查看SDK的接入文档");
              return;
          }
          // True means stop; the validator reports the reason to the listener itself when it can.
          if (PayParamValidator.checkPayParams(activity, payInfo, listener)) {
              return;
          }

          if (isPaying.get()) {
              LogUtils.i(TAG, "isPaying == true");
          } else {
              isPaying.set(true);
              LogUtils.i(TAG, "PayInfo = " + payInfo.toString());
              this.payInfo = payInfo;

              // The flow is built once and reused, so it keeps the activity passed on the first
              // call.
              if (null == flow) {
                  flow = new PayConfigFlow(this.activity, new ConfigFlowCallback(this));
              }
              flow.start();
          }
    }

    /**
     * Creates the order task and starts it.
     */
    public static void doPay(PayManager manager) {
        // Reads config and payInfo from the manager, so config must be set before this runs.
        manager.task = new PayOrderTask(
                manager.activity,
                manager.config,
                manager.payInfo,
                new PayOrderCallback(manager)
        );
        manager.task.start();
    }

    /**
     * Ends the pay: clears isPaying and hands the code and message to the listener, if any.
     */
    public void finishPay(int code, String msg) {
        isPaying.set(false);
        if (listener != null) {
            listener.onResult(new CommonRespCodeBean(code, msg));
        }
    }

    /**
     * Manager release Reference
     */
    public void release() {
        // Only activity and listener are dropped; flow, task, config and isPaying keep their
        // state.
        activity = null;
        listener = null;
    }

}
