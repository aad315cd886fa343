/*
 * Result object handed to pay callbacks. The constructor fills code and msg through BaseBean and
 * leaves data null. Each factory returns a new instance with a fixed code from 3001 to 3010 and a
 * Chinese message, so callers can compare getCode with these values.
 */
package com.m3839.sdk.common.bean;

/**
 * A result code with its message; the factories give the SDK's own check failures.
 */
public class CommonRespCodeBean extends BaseBean<Object> {

    public CommonRespCodeBean(int code, String msg) {
        setCode(code);
        setMsg(msg);
    }

    public static CommonRespCodeBean errorParam() {
        return new CommonRespCodeBean(3001, "参数错误");
    }

    public static CommonRespCodeBean errorNetwork() {
        return new CommonRespCodeBean(3002, "网络异常");
    }

    public static CommonRespCodeBean errorInitNot() {
        return new CommonRespCodeBean(3003, "SDK未初始化");
    }

    public static CommonRespCodeBean errorPayParamGood() {
        return new CommonRespCodeBean(3004, "商品名称不能为空");
    }

    /**
     * The limits named in these messages (16 characters, 50000, 128 characters) are only text
     * here; this class checks nothing.
     */
    public static CommonRespCodeBean errorPayParamGoodLong() {
        return new CommonRespCodeBean(3005, "商品名称不能超过16个字符");
    }

    public static CommonRespCodeBean errorPayParamMoney() {
        return new CommonRespCodeBean(3006, "支付金额必须大于0");
    }

    public static CommonRespCodeBean errorPayParamMoneyLong() {
        return new CommonRespCodeBean(3007, "支付金额不能超过50000");
    }

    public static CommonRespCodeBean errorPayParamOrderId() {
        return new CommonRespCodeBean(3008, "订单号不能为空");
    }

    public static CommonRespCodeBean errorPayParamOrderIdLong() {
        return new CommonRespCodeBean(3009, "订单号不能超过128个字符");
    }

    public static CommonRespCodeBean errorNotLogin() {
        return new CommonRespCodeBean(3010, "用户未登录");
    }
}
