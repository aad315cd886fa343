/*
 * Model side of a pay: sends the order request for one pay type and reports through
 * OnRequestListener.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseModel;
import com.m3839.sdk.common.interfaces.OnRequestListener;

/**
 * Pay model
 */
public interface IPayModel extends IBaseModel {

    void requestPay(PayOrderInfo payInfo, String payType, OnRequestListener listener);
}
