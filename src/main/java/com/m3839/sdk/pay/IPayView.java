/*
 * Screen callbacks of a pay: order created, error, SDK closed by the server, or the order's
 * status.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * Pay view
 */
public interface IPayView extends IBaseView {

    void onOrderCreated(PayOrder order);

    void onPayError(int code, String msg);

    void onSdkClosed(int code, String msg);

    void onOrderStatus(PayOrder order);
}
