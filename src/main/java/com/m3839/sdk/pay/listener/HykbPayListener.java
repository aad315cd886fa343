/*
 * Receives a pay result as a code and message, together with the game's pay info.
 */
package com.m3839.sdk.pay.listener;

import com.m3839.sdk.pay.bean.HykbPayInfo;

/**
 * Pay result listener
 */
public interface HykbPayListener {

    void onPayResult(int code, String message, HykbPayInfo hykbPayInfo);
}
