/*
 * Initialises the channel login SDK from app config and translates its callbacks, and those of the
 * anti-addiction SDK, into QuickSDK init, exit and account notifications. init stores gameId and
 * orientation in fields that both initLogin and initAnti pass on, so init must run before
 * initAnti; UserAdapter starts initAnti after a UI login succeeds. exit reports success at once,
 * and isShowExitDialog answers false. The notify helpers log and then forward to whichever
 * QuickSDK notifier is registered, doing nothing more when none is set.
 */
package com.quicksdk.apiadapter.haoyoukuaibao;

import android.app.Activity;
import android.util.Log;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbInitListener;
import com.m3839.sdk.single.UnionFcmListener;
import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 渠道SDK接口对接
 */
public class SdkAdapter implements ISdkAdapter {

	/**
	 * Static, so it captures ActivityAdapter.tag once, when this class is initialised.
	 */
	private static String TAG = ActivityAdapter.tag;
    private String gameId;
    private int screenOrientation;
    private boolean channelHasExitDialog = false; // 渠道是否已经实现退出框

	@Override
	public void init(final Activity activity) {
		Log.d(TAG, "init1");
		try {
            this.gameId = AppConfig.getInstance().getConfigValue("gameId");
            // 0: landscape, 1: portrait
            this.screenOrientation = AppConfig.getInstance().getConfigValue("screenOrientation").equals("landscape") ? 0 : 1;

            this.initLogin(activity);

		} catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
			this.initFailed(e);
		}
	}

	//login sdk init
	private void initLogin(final Activity activity) {
        // Only the exact value "1" enables debug mode.
        if (AppConfig.getInstance().getConfigValue("isDebug").equals("1")) {
            HykbLogin.setDebug(true);
        }
        HykbLogin.initSdk(activity, this.gameId, this.screenOrientation, new HykbInitListener() {
            @Override
            public void onInitSuccess(HykbUser hykbUser) {
				// A user returned by init is kept as fast-login data before the init notifier runs,
				// so a login call, even one from that notifier, reports it without the login UI.
				if (hykbUser != null) {
					UserAdapter.getInstance().setFastLoginInfo(hykbUser.getUserId(), hykbUser.getNick(), hykbUser.getAccessToken());
				}
				initSuccessed();
            }

            @Override
            public void onInitError(int code, String message) {
                initFailed("code " + code + "\tmsg " + message);
            }

			@Override
			public void onSwitchUser(boolean success, int code, HykbUser hykbUser) {
				if (success) {//切换账号成功后连接服务器
					String uid = hykbUser.getUserId();
					String userName = hykbUser.getNick();
					String token = hykbUser.getAccessToken();
					UserAdapter.getInstance().switchAccountSuccessed(activity, uid, userName, token);
				} else {
					UserAdapter.getInstance().switchAccountCanceled();
				}
			}
		});
	}

	//anti sdk init
	public void initAnti(final Activity activity) {
		if (AppConfig.getInstance().getConfigValue("isDebug").equals("1")) {
			UnionFcmSDK.setDebug(true);
		}
		// Uses the gameId and orientation that init stored; before init they are still null and 0.
		UnionFcmParam fcmParam = new UnionFcmParam.Builder()
				.setGameId(this.gameId)
				.setOrientation(this.screenOrientation)//横竖屏
				.build();
		UnionFcmSDK.initSDK(activity, fcmParam, new UnionFcmListener() {
			@Override
			public void onFcm(int code, String message) {
				// Success only logs, and only when a user exists; QuickSDK is not notified.
				if (code == 100) {//防沉迷初始化成功
					UnionFcmUser user = UnionFcmSDK.getUser();
					if (user != null) {
						Log.d(TAG, "onFcm: code == 100 ");
					}
				} else if (2005 == code) {
					Log.d(TAG, "onFcm: code == 2005");
					SdkAdapter.this.exitSuccessed();
				} else {
					Log.d(TAG, "onFcm:  防沉迷初始化失败 " + message);
				}
			}
		});
	}

	@Override
	public void exit(final Activity activity) {
		Log.d(TAG, "exit");
		try {
			// There is no channel exit dialog, so exit goes straight to success; exitFailed is
			// reached only if a notifier throws.
			this.exitSuccessed();
		} catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
			this.exitFailed(e);
		}
	}

	// 渠道是否已经实现退出框
	@Override
	public boolean isShowExitDialog() {
		// Always false, since the field is never changed.
		return channelHasExitDialog;
	}

	@Override
	public String getSdkSubVersion() {
        // Fixed version strings reported to QuickSDK.
        return "6";
	}

	@Override
	public String getChannelSdkVersion() {
		return "1.1.0.1";
	}

	@Override
	public void checkUpdate(Activity activity) {

	}

	public void initSuccessed() {
		Log.d(TAG, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
	}

	public void initFailed(Throwable throwable) {
		Log.e(TAG, "init failed");
		printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // The throwable message can be null and is passed on unchanged.
            QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
        }
	}

	public void initFailed(String content) {
		Log.e(TAG, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed((content == null ? "" : content),"");
        }
	}

	public void exitSuccessed() {
		Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
	}

	public void exitFailed(Throwable throwable) {
		Log.e(TAG, "exit failed");
		printThrowableInfo(throwable);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
        }
	}

	public void exitFailed(String content) {
		Log.e(TAG, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed((content == null ? "" : content),"");
        }
	}

	// 打印异常信息
	public static void printThrowableInfo(Throwable throwable) {
		Log.e(TAG, "====printThrowableInfo begin====");
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		throwable.printStackTrace(printWriter);
		Log.e(TAG, result.toString());
		Log.e(TAG, "====printThrowableInfo end====");
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}
}
