/*
 * First step of a pay: start builds a PayConfigPresenter with this object as its view, and the
 * presenter requests the config. Both failure callbacks end the flow the same way, with null data
 * and the given code, so the listener can tell the cases apart only by the code.
 */
package com.m3839.sdk.pay;

import android.app.Activity;

import com.m3839.sdk.common.base.AbstractManager;
import com.m3839.sdk.common.flow.IFlowFinishListener;

/**
 * Pay config flow
 */
public class PayConfigFlow extends AbstractManager {

    public IFlowFinishListener<PayConfig> flowFinishListener;

    public PayConfigFlow(Activity activity, IFlowFinishListener<PayConfig> flowFinishListener) {
        this.activity = activity;
        this.flowFinishListener = flowFinishListener;
    }

    /**
     * Requests the pay config.
     */
    public void start() {
        new PayConfigPresenter(this).requestPayConfig();
    }

    /**
     * The server closed the SDK; the flow ends with null data.
     */
    public void onSdkClosed(int code, String msg) {
        if (flowFinishListener != null) {
            flowFinishListener.onFlowFinish(null, code, msg);
        }
    }

    /**
     * The config did not load; the flow ends with null data.
     */
    public void onLoadError(int code, String msg) {
        if (flowFinishListener != null) {
            flowFinishListener.onFlowFinish(null, code, msg);
        }
    }
}
