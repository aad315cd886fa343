/*
 * Routes a parsed pay-config reply to the PayConfigFlow held as the presenter's view, and does
 * nothing once that flow's activity is finishing. Code 1000 gives the PayConfig to the flow's
 * finish listener with code 41000. Code 2003 reports the SDK as closed. Codes 2102 and 2191 toast
 * the message and then report a load error, as every other code does. A transport failure reaches
 * the finish listener with null data and the failure's own code.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.flow.IFlowFinishListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.util.ToastUtil;

/**
 * Pay config callback
 */

public class PayConfigLoadListener implements OnRequestListener {

    public final PayConfigPresenter owner;

    public PayConfigLoadListener(PayConfigPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void loadSuccess(Object object) {
        PayConfigResponse baseBean = (PayConfigResponse) object;
        // owner.view must be a PayConfigFlow; another view type throws ClassCastException here.
        if (((PayConfigFlow) owner.view).activity.isFinishing())
            return;
        switch (baseBean.getCode()) {
            case 1000:
                // 支付相关信息
                PayConfig data = baseBean.getData();
                IFlowFinishListener<PayConfig> finishListener = ((PayConfigFlow) owner.view).flowFinishListener;
                if (finishListener != null) {
                    finishListener.onFlowFinish(data, 41000, "支付配置加载成功");
                }
                break;
            case 2003:
                ((PayConfigFlow) owner.view).onSdkClosed(baseBean.getCode(), baseBean.getMsg());
                break;
            case 2102:
            case 2191:
                ToastUtil.showToast(baseBean.getMsg());
                ((PayConfigFlow) owner.view).onLoadError(baseBean.getCode(), baseBean.getMsg());
                break;
            default:
                ((PayConfigFlow) owner.view).onLoadError(baseBean.getCode(), baseBean.getMsg());
        }
    }

    @Override
    public void loadFailure(int code, String desc) {
        if (((PayConfigFlow) owner.view).activity.isFinishing())
            return;

        IFlowFinishListener<PayConfig> finishListener = ((PayConfigFlow) owner.view).flowFinishListener;
        if (finishListener != null) {
            finishListener.onFlowFinish(null, code, desc);
        }
    }
}
