// Stand-in for the game platform's sign-in module (its login callback): see README, "Stand-ins".
package com.m3839.sdk.login.listener;

import com.m3839.sdk.login.bean.HykbUser;

public interface HykbLoginListener {

    void onLoginFinished(boolean success, int code, HykbUser hykbUser);
}
