/*
 * Logs each activity lifecycle callback under a channel tag and holds the application context used
 * for resource lookups. onApplicationInit must run first, because it stores the context and builds
 * the tag. Other adapters copy the tag by value when they are created, so an adapter created
 * before onApplicationInit keeps an empty tag. onDestroy clears the context and releases the
 * anti-addiction, login and pay SDKs. After that, getResId throws a NullPointerException.
 */
package com.quicksdk.apiadapter.haoyoukuaibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.pay.HykbPay;
import com.m3839.sdk.single.UnionFcmSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
    /**
     * Stays empty until onApplicationInit runs; a channel name of "abc" gives "channel.abc".
     */
    public static String tag = "";
    private static Context mContext;

    @Override
    public void onApplicationInit(Context applicationContext) {
        ActivityAdapter.mContext = applicationContext;
        tag = "channel."
                + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(tag, "onApplicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i(tag, "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(tag, "onStart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(tag, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(tag, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(tag, "onStop");

    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(tag, "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(tag, "onDestroy");
        // Cleared before the SDKs are released, so any resource lookup from this point on fails.
        mContext = null;
        UnionFcmSDK.releaseSDK();
        HykbLogin.releaseSDK();
        HykbPay.releaseSDK();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(tag, "onNewIntent");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        Log.i(tag, "onActivityResult");
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * under JVM class-initialisation locking.
     */
    public static ActivityAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    /**
     * Needs onApplicationInit to have stored a context. Resources.getIdentifier returns 0 when no
     * resource of that name and type exists in the app package.
     */
    public static int getResId(String resName, String resType) {
        return mContext.getResources().getIdentifier(resName, resType, mContext.getPackageName());
    }
}
