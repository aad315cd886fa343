/*
 * Drives the pay-order step. It builds a PayModel as its model, and requestPay asks that model to
 * create an order for the given pay type, then maps the reply onto the IPayView. Replies and
 * failures are dropped once the view is finishing.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;
import com.m3839.sdk.common.presenter.AbstractPresenter;

/**
 * Pay presenter
 */

public class PayPresenter extends AbstractPresenter implements IPayPresenter {

    public PayPresenter(IPayView view) {
        super(view);
    }

    @Override
    public IBaseModel initModel() {
        return new PayModel(this);
    }

    /**
     * Requests the pay order
     */

    public void requestPay(PayOrderInfo payInfo, String payType) {
        ((IPayModel) model).requestPay(payInfo, payType, new OnRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                PayOrderResponse baseBean = (PayOrderResponse) object;
                if (((IPayView) view).isFinishing())
                    return;
                // Code 1000 passes the created order to the view, and 2106 passes the data as an
                // order status. Code 2003 reports the SDK as closed. Code 2102 and every other
                // code end in onPayError with the code and message, just as a transport failure
                // does.
                switch (baseBean.getCode()) {
                    case 1000:
                        ((IPayView) view).onOrderCreated(baseBean.getData());
                        break;
                    case 2102:
                        ((IPayView) view).onPayError(baseBean.getCode(), baseBean.getMsg());
                        break;
                    case 2003:
                        ((IPayView) view).onSdkClosed(baseBean.getCode(), baseBean.getMsg());
                        break;
                    case 2106:
                        ((IPayView) view).onOrderStatus(baseBean.getData());
                        break;
                    default:
                        ((IPayView) view).onPayError(baseBean.getCode(), baseBean.getMsg());
                        break;
                }
            }

            @Override
            public void loadFailure(int code, String desc) {
                if (((IPayView) view).isFinishing())
                    return;

                ((IPayView) view).onPayError(code, desc);
            }
        });
    }

}
