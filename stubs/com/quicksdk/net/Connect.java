// Stand-in for QuickSDK, the host that loads the channel adapter (its server connection): see README, "Stand-ins".
package com.quicksdk.net;

import android.app.Activity;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/**
 * Confirms a channel login with the host's server. The server is not rebuilt here; the user is
 * handed straight to the notifier.
 */
public class Connect {

    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    /**
     * Calls notifier.onSuccess(userInfo) when the notifier is not null.
     */
    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }
}
