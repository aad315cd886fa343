// Stand-in for QuickSDK, the host that loads the channel adapter (its pay calls): see README, "Stand-ins".
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Payment calls the host passes to the channel.
 */
public interface IPayAdapter {

    void pay(Activity activity, String orderID, String channelOrderID, OrderInfo orderInfo,
             GameRoleInfo gameRoleInfo);

    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);

    String getPayParams();
}
