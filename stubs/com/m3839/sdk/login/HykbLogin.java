// Stand-in for the game platform's sign-in module (HykbLogin): see README, "Stand-ins".
package com.m3839.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.LogUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.login.listener.HykbLoginListener;

/**
 * Plain stand-in for the platform app's account sign-in. No UI and no service: the host or a test
 * gives the account with setAccount, and every answer is a synchronous call on the caller's thread.
 */
public class HykbLogin {

    public static final int CODE_SUCCESS = 100;
    public static final int CODE_INIT_ERROR = 2001;
    public static final int CODE_LOGIN_FAILED = 2002;
    public static final int CODE_SWITCH_CANCELED = 2004;

    private static HykbInitListener initListener;
    private static HykbLoginListener loginListener;
    private static HykbUser account;
    private static int loginCode = CODE_SUCCESS;

    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
    }

    public static void initSdk(Activity activity, String gameId, int orientation, HykbInitListener listener) {
        if (TextUtils.isEmpty(gameId)) {
            listener.onInitError(CODE_INIT_ERROR, "gameId is empty");
            return;
        }
        CommonMananger.getInstance().init(activity, gameId);
        initListener = listener;
        listener.onInitSuccess(signedInUser());
    }

    public static void login(Activity activity, HykbLoginListener listener) {
        loginListener = listener;
        answerLogin(listener);
    }

    /**
     * Host/test side: the platform app answers the latest login again, with the code and account
     * held now, as it does after the player has dealt with the policy.
     */
    public static void answerLoginAgain() {
        if (loginListener != null) {
            answerLogin(loginListener);
        }
    }

    private static void answerLogin(HykbLoginListener listener) {
        if (loginCode != CODE_SUCCESS) {
            listener.onLoginFinished(false, loginCode, null);
            return;
        }
        if (account == null) {
            listener.onLoginFinished(false, CODE_LOGIN_FAILED, null);
            return;
        }
        HykbUser user = account;
        storeSignedIn(user);
        listener.onLoginFinished(true, CODE_SUCCESS, user);
    }

    public static void logout(Activity activity) {
        SharedDataUtil.clearCache();
    }

    public static void releaseSDK() {
        initListener = null;
    }

    /**
     * Host/test side: the account the next login signs in. After init, while a different account
     * is signed in, this is an account switch reported through the init listener.
     */
    public static void setAccount(HykbUser user) {
        account = user;
        if (initListener == null || user == null) {
            return;
        }
        String current = SharedDataUtil.getUserId();
        if (!TextUtils.isEmpty(current) && !current.equals(user.getUserId())) {
            storeSignedIn(user);
            initListener.onSwitchUser(true, CODE_SUCCESS, user);
        }
    }

    /**
     * Host/test side: the player backs out of an account switch.
     */
    public static void cancelSwitch() {
        if (initListener != null) {
            initListener.onSwitchUser(false, CODE_SWITCH_CANCELED, null);
        }
    }

    /**
     * Host/test side: makes login answer this code instead of success; 100 goes back to normal.
     */
    public static void setLoginCode(int code) {
        loginCode = code;
    }

    private static HykbUser signedInUser() {
        String userId = SharedDataUtil.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return new HykbUser(userId, SharedDataUtil.getUserNick(), SharedDataUtil.getToken());
    }

    private static void storeSignedIn(HykbUser user) {
        SharedDataUtil.setUserState(user.getUserId(), "1", user.getAccessToken());
        SharedDataUtil.setUserNick(user.getNick());
    }
}
