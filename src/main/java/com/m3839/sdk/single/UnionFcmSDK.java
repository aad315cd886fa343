/*
 * Starts the anti-addiction sign-in. initSDK stores a new LoginSession, with the policy text taken
 * from resources, in a static field and calls HykbLogin.login with a FcmLoginListener over that
 * session. getUser reads the signed-in player from SharedDataUtil only while a session exists, and
 * releaseSDK drops the session.
 */
package com.m3839.sdk.single;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;

/**
 * Anti-addiction entry: signs the player in through HykbLogin and reports through UnionFcmListener.
 */
public class UnionFcmSDK {

    /**
     * The current session; null before initSDK and after releaseSDK.
     */
    private static LoginSession session;

    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    /**
     * The param is not read here; sign-in uses what HykbLogin.initSdk was given.
     */
    public static void initSDK(Activity activity, UnionFcmParam param, UnionFcmListener listener) {
        LoginSession.Policy policy = new LoginSession.Policy(activity.getString(R.string.hykb_fcm_login_policy));
        // A second initSDK replaces the earlier session here, but the earlier FcmLoginListener
        // still holds its own reference to the old one.
        session = new LoginSession(activity, listener, policy);
        HykbLogin.login(activity, new FcmLoginListener(session));
    }

    /**
     * The signed-in player, or null when there is no session or no signed-in user id.
     */
    public static UnionFcmUser getUser() {
        if (session == null) {
            return null;
        }
        String userId = SharedDataUtil.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return new UnionFcmUser(userId, SharedDataUtil.getUserNick());
    }

    public static void releaseSDK() {
        // After this, getUser returns null even if a user id is still stored.
        session = null;
    }
}
