/*
 * Forwards a game order to the channel pay SDK and turns its result code into QuickSDK pay
 * notifications. pay stores the order id and order info on the singleton, and the notify methods
 * read them later. A second pay started before the first result arrives therefore replaces what
 * the first result reports. Code 9000 reports success, code 2005 is passed to UserAdapter as a
 * logout, and any other code reports a failure.
 */
package com.quicksdk.apiadapter.haoyoukuaibao;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.m3839.sdk.pay.HykbPay;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbPayListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

/**
 * 渠道支付接口对接
 */
public class PayAdapter implements IPayAdapter{

	private String TAG = ActivityAdapter.tag;
	private String orderID;
	private OrderInfo orderInfo;

	@Override
	public void pay(final Activity activity, String orderID, String channelOrderID,
                    final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		Log.d(TAG, "pay");
		this.orderID = orderID;
		this.orderInfo = orderInfo;
		// payFailed(String) checks orderInfo for null, so this path reports an empty order id
		// instead of throwing.
		if (orderInfo == null) {
			Log.e(TAG, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		try {
			CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
			HykbPayInfo hykbPayInfo = new HykbPayInfo();
			// The same id is sent both as the order id and in the extension field, so the result
			// can be matched to this order.
			hykbPayInfo.cpOrderId = this.getOrderId(); //订单
			hykbPayInfo.money = (int) orderInfo.getAmount();//支付金额
			hykbPayInfo.goodsName = orderInfo.getGoodsName();//商品明细
			hykbPayInfo.ext = this.getOrderId(); //扩展字段
			HykbPay.pay(activity, hykbPayInfo, new HykbPayListener() {
				@Override
				public void onPayResult(int code, String message, HykbPayInfo hykbPayInfo) {
					if (code == 9000) {//支付成功
						paySuccessed();
					} else if (code == 2005) {
						Log.d(TAG, "onPayResult: code == 2005");
						UserAdapter.getInstance().logoutSuccessed();
					} else {//支付失败
						payFailed("code " + code + "\tmsg " + message);
					}
				}
			});
		} catch (Exception e) {
			// Exceptions raised while building or starting the payment are reported to the
			// collector and end as a failure. orderInfo is non-null here, so payFailed(Throwable)
			// can read it.
			ExCollector.reportError(e, ExNode.PAY);
			payFailed(e);
		}
	}

	@Override
	public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {

	}

	@Override
	public String getPayParams() {
		return null;
	}

	/**
	 * A count of 1 gives the goods name alone; a count of 3 and the name "Gem" give "3Gem".
	 */
	public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())+ orderInfo.getGoodsName();
	}

	/**
	 * A null or empty QuickSDK order id falls back to the game's own order id.
	 */
	public String getOrderId() {
		if(TextUtils.isEmpty(orderID)){
			return orderInfo.getCpOrderID();
		}else
			return orderID;
	}

	/**
	 * The path is the channel type followed by the product code, both read from AppConfig.
	 */
	public String getCallbackURL() {
		return "http://callback.sdk.quicksdk.net/callback/"
				+ AppConfig.getInstance().getChannelType() + "/"
				+ AppConfig.getInstance().getProductCode();
	}

	public void paySuccessed() {
		Log.d(TAG, "pay success");
        // When no pay notifier is registered, each result method only logs.
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onSuccess(orderID, orderInfo.getCpOrderID() ,orderInfo.getExtrasParams());
        }
	}

	public void payFailed(Throwable throwable) {
		Log.e(TAG, "pay failed");
		SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo.getCpOrderID(), throwable.getMessage(), "");
        }
	}

	public void payFailed(String content) {
		Log.e(TAG, "pay failed: " + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), content == null ? "" : content,"");
        }
	}

	public void payCanceled() {
		Log.d(TAG, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier()
                    .onCancel(orderInfo.getCpOrderID());
        }
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}
}
