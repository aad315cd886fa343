package com.m3839.sdk.pay.bean;

/**
 * Pay info given by the game
 */
public class HykbPayInfo {
    /**
     * 游戏订单号
     */
    public String cpOrderId;
    /**
     * 支付金额
     */
    public int money;
    /**
     * 商品名称
     */
    public String goodsName;
    /**
     * 扩展字段
     */
    public String ext;
}
