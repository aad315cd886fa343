/*
 * Bridges account actions between the channel login SDK and QuickSDK, keeping the current user and
 * any pending fast-login data on the singleton. login either reuses, once, the fast-login data
 * SdkAdapter set during init, or opens the channel login UI. Both paths build a UserInfo and pass
 * it to Connect with the login notifier; the UI path also starts the anti-addiction SDK. Account
 * switching takes the same path with the switch notifier, and logout clears the stored user.
 */
package com.quicksdk.apiadapter.haoyoukuaibao;

import android.app.Activity;
import android.util.Log;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
 * 渠道用户接口对接
 */
public class UserAdapter implements IUserAdapter {

	private String TAG = ActivityAdapter.tag;
	/**
	 * Set by loginSuccessed and switchAccountSuccessed. It is null before the first login and
	 * again after logoutSuccessed.
	 */
	private UserInfo userInfo = null;
	/**
	 * True from setFastLoginInfo until the next login that completes loginSuccessed.
	 */
	private boolean isFastLogin = false;
	private String fastUserId;
	private String fastUNick;
	private String fastToken;

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
		Log.d(TAG, "login");
		try {
			// The fast path does not call initAnti; only the UI login below starts the
			// anti-addiction SDK.
			if (isFastLogin) {//如果是快速登录，则进行快速登录确认
				String userId = this.fastUserId;
				String nick = this.fastUNick;
				String token = this.fastToken;
				this.loginSuccessed(activity, userId, nick, token);
				// Cleared only after loginSuccessed returns. If loginSuccessed throws, the catch
				// reports a failure and the next login tries the same fast-login data again.
				this.isFastLogin = false;
			} else {//否则，弹出账号登录界面
				HykbLogin.login(activity, new HykbLoginListener() {
					@Override
					public void onLoginFinished(boolean success, int code, HykbUser hykbUser) {
						if (success) {
							String uid = hykbUser.getUserId();
							String userName = hykbUser.getNick();
							String token = hykbUser.getAccessToken();
							UserAdapter.this.loginSuccessed(activity, uid, userName, token);
							// Runs after the user has been handed to Connect, and reuses the
							// gameId and orientation that SdkAdapter.init stored.
							SdkAdapter.getInstance().initAnti(activity);
						} else if (code == 2005) {
							UserAdapter.this.logoutSuccessed();
						} else {
							// For example, code 7 reports the message "code = 7".
							UserAdapter.this.loginFailed("code = " + code);//登录失败
						}
					}
				});
			}
		} catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
			this.loginFailed(e);
		}
	}

	/**
	 * 快速登录数据
	 * @param userId
	 * @param fastUNick
	 * @param fastToken
	 */
	public void setFastLoginInfo(String userId, String fastUNick, String fastToken) {
		Log.d(TAG, "setFastLoginInfo: fastUserId == " + userId);
		Log.d(TAG, "setFastLoginInfo: fastUNick == " + fastUNick);
		// Only whether a token exists is logged, never its value.
		Log.d(TAG, "setFastLoginInfo: fastToken == " + (fastToken == null ? null : "***"));
		this.isFastLogin = true;
		this.fastUserId = userId;
		this.fastUNick = fastUNick;
		this.fastToken = fastToken;
	}

	@Override
	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		try {
			// Success is reported as soon as the channel logout call returns; an exception there
			// becomes logoutFailed.
			HykbLogin.logout(activity);//注销
			this.logoutSuccessed();
		} catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
			this.logoutFailed(e);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo,
                                boolean isFirst) {
		Log.d(TAG, "setGameRoleInfo");
		// Role data goes to the same CheckGameRoleInfo holder that PayAdapter.pay fills.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
	}

	public void loginSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(TAG, "login successed");
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
        // Connect receives the login notifier even when it is null, so the login result is
        // reported from there.
        Connect.getInstance().login(activity, userInfo,
                QuickSDK.getInstance().getLoginNotifier());
		
	}

	public void loginFailed(Throwable throwable) {
		Log.e(TAG, "login failed");
		SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(throwable.getMessage(), "");
        }
	}

	public void loginFailed(String content) {
		Log.e(TAG, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier()
                    .onFailed(content == null ? "" : content,"");
        }
	}

	public void loginCanceled() {
		Log.d(TAG, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
	}

	public void switchAccountSuccessed(Activity activity, String uid, String userName, String token) {
		Log.d(TAG, "switchAccount successed");
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
		// Matches loginSuccessed except that the result goes to the switch-account notifier.
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());

	}

	public void switchAccountFailed(String content) {
		Log.e(TAG, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content,"");
		}
	}

	public void switchAccountCanceled() {
		Log.d(TAG, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}
	}

	public void logoutSuccessed() {
		Log.d(TAG, "logout successed");
		// Cleared before the notifier runs, so getUserInfo already returns null inside the logout
		// callback.
		this.userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
	}

	public void logoutFailed(Throwable throwable) {
		Log.e(TAG, "logout failed");
		SdkAdapter.printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(throwable.getMessage(), "");
        }
	}

	public void logoutFailed(String content) {
		Log.e(TAG, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier()
                    .onFailed(content == null ? "" : content,"");
        }
	}

    public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}
}
