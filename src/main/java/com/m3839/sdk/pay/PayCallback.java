/*
 * Receives the pay's final result as one code-and-message bean.
 */
package com.m3839.sdk.pay;

import com.m3839.sdk.common.bean.CommonRespCodeBean;

/**
 * Pay result callback
 */
public interface PayCallback {

    void onResult(CommonRespCodeBean bean);
}
