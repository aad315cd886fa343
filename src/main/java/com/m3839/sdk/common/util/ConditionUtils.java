/*
 * Process-wide tap debounce: one synchronized timestamp shared by all callers, measured on the
 * monotonic clock since boot.
 */
package com.m3839.sdk.common.util;

import android.os.SystemClock;

public class ConditionUtils {

    private static final long INTERVAL = 1000;

    // 初值保证第一次调用返回 false
    private static long lastClickTime = -INTERVAL;

    /**
     * 距上一次调用不足 1000 ms 时返回 true；每次调用都会记下本次时间。
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
