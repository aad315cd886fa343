/*
 * Sends SDK log reports as HTTP POSTs to a fixed path under the configured API host, throttled per
 * action. reportLog reads the map's action entry and drops the call if that action was accepted
 * within the last three seconds. Otherwise it records the new time in a shared concurrent map,
 * adds game id, user id, OS version and device model to the caller's map, and hands the map to the
 * global HTTP manager with the header and listener.
 */
package com.m3839.sdk.common.helper;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志上传 帮助类，主要是对日志上传的接口做一些处理；
 */
public class LogReportHelper {
    /**
     * Keys into the report map; ACTION is the throttling key, and reportLog fills in OS_VERSION
     * and DEVICE itself.
     */
    public static final String ACTION = "action";
    public static final String BIZ_TYPE = "bizType";
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String REQUEST_URL = "requestUrl";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String OS_VERSION = "osVersion";
    public static final String DEVICE = "device";


    private static final String SDK_LOG_PATH = "sdkLog/";
    /**
     * Evaluated once when the class is first loaded, so a later change to the API host config does
     * not reach this URL.
     */
    private static final String SDK_LOG_URL = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().url + SDK_LOG_PATH;

    //冷却时间
    private static final long COOLING_TIME = 3 * 1000;

    /**
     * Last accepted report time per action, in epoch milliseconds; the map must hold a non-null
     * action, since ConcurrentHashMap rejects null keys.
     */
    private static final Map<String, Long> lastTimeMap = new ConcurrentHashMap<>();

    /**
     * 1.时间校验，同一 action 冷却时间还未过，不上传；
     * 2.组织参数，上传；
     *
     * @param map
     * @param header
     * @param listener
     */
    public static void reportLog(Map<String, Object> map, Map<String, String> header, OnHttpRequestListener listener) {

        //1 时间校验
        String action = (String) map.get(ACTION);
        long lastTime = 0;
        Long storedTime = lastTimeMap.get(action);
        if (storedTime != null) {
            lastTime = storedTime;
        }
        long currTime = System.currentTimeMillis();
        // Example: last accepted at 10000 ms, a call at 13000 ms gives 10000 <= 10000 and is
        // dropped, while one at 13001 passes; a dropped call never reaches the listener.
        if (currTime - COOLING_TIME <= lastTime) {//冷却中，不上传
            return;
        }
        //可以纪录；
        lastTimeMap.put(action, currTime);

        //2 上传
        map.put("gameId", "" + CommonMananger.getInstance().getGameId());
        // The caller's map is modified in place; userId is empty when no user state is stored.
        map.put("userId", "" + SharedDataUtil.getUserId());
        map.put(OS_VERSION, AppUtils.getOsVersion());
        map.put(DEVICE, AppUtils.getDevice());
        GlobalManager.getInstance().getHttpManager().requestPost(SDK_LOG_URL, map, header, listener);
    }
}
