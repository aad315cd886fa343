/*
 * The game's order request in SDK form, copied from HykbPayInfo by HykbPay and sent as request
 * parameters; toString lists all four fields.
 */
package com.m3839.sdk.pay;

/**
 * Pay order info
 */
public class PayOrderInfo {
    public String orderId;
    public int money;
    public String goodsName;
    public String ext;

    @Override
    public String toString() {
        return "PayOrderInfo{" +
                "orderId='" + orderId + '\'' +
                ", money=" + money +
                ", goodsName='" + goodsName + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
