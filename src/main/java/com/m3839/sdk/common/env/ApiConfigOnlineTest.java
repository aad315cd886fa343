/*
 * Online test environment: the production base url plus an env header pair.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

/**
 * 线上测试环境：官服地址，请求带 "env: onlinetest" 头。
 */
public class ApiConfigOnlineTest implements IApiConfig {

    @Override
    public ApiHost apiSDK3839Host() {
        return new ApiHost("https://sdk.m3839.com/api/", new Pair<>("env", "onlinetest"));
    }
}
