package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;

/**
 * Pay order response
 */
public class PayOrderResponse extends BaseBean<PayOrder> {
}
