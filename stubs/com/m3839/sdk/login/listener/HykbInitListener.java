// Stand-in for the game platform's sign-in module (its init callback): see README, "Stand-ins".
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbInitListener {

    void onInitSuccess(HykbUser hykbUser);

    void onInitError(int code, String message);

    void onSwitchUser(boolean success, int code, HykbUser hykbUser);
}
