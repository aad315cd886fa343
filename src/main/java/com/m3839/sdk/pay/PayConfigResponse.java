package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.BaseBean;

/**
 * Pay config response
 */
public class PayConfigResponse extends BaseBean<PayConfig> {
}
