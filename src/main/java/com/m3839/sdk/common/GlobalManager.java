/*
 * Process-wide singleton that holds the current API environment config and the shared HTTP
 * manager. The constructor selects the official config and then calls init to bind
 * HttpManagerImpl.instance. The setApi methods replace the config in place, and handlerApiHeader
 * adds an environment header to outgoing headers only while the online-test config is active.
 */
package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.env.ApiConfigDev;
import com.m3839.sdk.common.env.ApiConfigOnlineTest;
import com.m3839.sdk.common.env.IApiConfig;
import com.m3839.sdk.common.http.IHttpManager;

import java.util.Map;

/**
 * <p>
 * 应用内的全局管理类
 */
public class GlobalManager {

    private IHttpManager httpManager;
    private IApiConfig config;

    private GlobalManager() {
        setApiOnlineOfficial();
        init();
    }

    /**
     * The JVM creates the instance on the first getInstance call, and class initialization makes
     * that creation thread-safe without locking.
     */
    public static class InstanceHolder {
        public final static GlobalManager instance = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init() {
        httpManager = HttpManagerImpl.instance;
    }

    /**
     * 官服环境
     */
    public void setApiOnlineOfficial() {
        config = new OfficialApiConfig();
    }

    public IApiConfig getApiConfig() {
        return config;
    }


    // 测试环境
    public void setApiTestMode() {
        config = new ApiConfigDev();
    }


    // 线上测试环境
    public void setApiOnlineTestMode() {
        config = new ApiConfigOnlineTest();
    }

    /**
     * 线上测试环境下添加环境请求头
     *
     * @param headers
     */
    public void handlerApiHeader(Map<String, String> headers) {
        // A null map is skipped, so callers that pass no headers get no environment header either.
        if (headers == null) {
            return;
        }
        // 添加请求头
        if (GlobalManager.getInstance().getApiConfig() instanceof ApiConfigOnlineTest) {
             Pair<String, String> header = GlobalManager.getInstance().getApiConfig().apiSDK3839Host().envHeader;
            headers.put(header.first, header.second);
        }
    }

    public IHttpManager getHttpManager() {
        return httpManager;
    }

}
