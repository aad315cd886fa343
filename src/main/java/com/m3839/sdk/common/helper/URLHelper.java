/*
 * Eager singleton that hands out fixed platform addresses; the download address is a constant, so
 * every call returns the same string.
 */
package com.m3839.sdk.common.helper;

/**
 * 平台相关的地址
 */
public class URLHelper {

    private static final String DOWNLOAD_HYKB_APP = "https://www.3839.com/app/download";

    private static final URLHelper instance = new URLHelper();

    public static URLHelper getHelper() {
        return instance;
    }

    /**
     * 好游快爆 App 的下载页
     */
    public String downloadHykbApp() {
        return DOWNLOAD_HYKB_APP;
    }
}
