/*
 * Extends the Unity player activity so that, once created, it initializes Bugly crash reporting
 * with the application context and debug mode turned off.
 */
package com.easy.bugly;

import android.os.Bundle;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;

public class GamePlayerActivity extends UnityPlayerActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化 CrashReport.进程启动初始化阶段
        // 第三个参数 isDebug参数 第一个参数 当前的APPContext对象
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
