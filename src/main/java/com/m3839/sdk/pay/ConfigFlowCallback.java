/*
 * Connects the config flow to the pay manager: when the config loads it stores the config on the
 * manager and continues with PayManager.doPay; otherwise it finishes the pay with the flow's code
 * and message.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.flow.IFlowFinishListener;

/**
 * Pay config flow finish callback
 */
public class ConfigFlowCallback implements IFlowFinishListener<PayConfig> {

    public final PayManager manager;

    public ConfigFlowCallback(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFlowFinish(PayConfig data, int code, String msg) {
        // 41000 means the config loaded; any other code ends the pay with that code.
        if (code == 41000) {
            manager.config = data;
            PayManager.doPay(manager);
        } else {
            manager.finishPay(code, msg);
        }
    }
}
