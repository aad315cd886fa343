/*
 * Shows short toasts through the application context held by CommonMananger; like any Toast call,
 * it needs a thread with a Looper, normally the main thread.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

import com.m3839.sdk.common.CommonMananger;

public class ToastUtil {

    /**
     * 用 SDK 的 context 弹出短 Toast；未初始化（context 为 null）时不弹。
     */
    public static void showToast(String text) {
        Context context = CommonMananger.getInstance().getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
