/*
 * Server order as PayModel parses it: id, numeric status with its message, and optional pay data
 * for the payment step.
 */
package com.m3839.sdk.pay;

/**
 * Pay order made by the server
 */
public class PayOrder {
    public String orderId;
    public int status;
    public String statusMsg;
    public PayData payData;

    public static class PayData {
        /**
         * The order string handed to Alipay
         */
        public String orderString;
    }
}
