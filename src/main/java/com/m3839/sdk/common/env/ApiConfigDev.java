/*
 * Development environment whose base url a JVM system property can change; there is no env header.
 */
package com.m3839.sdk.common.env;

/**
 * 测试环境，地址取自系统属性 "hykb.api.url"（默认 "http://localhost/"）。
 */
public class ApiConfigDev implements IApiConfig {

    @Override
    public ApiHost apiSDK3839Host() {
        return new ApiHost(System.getProperty("hykb.api.url", "http://localhost/"), null);
    }
}
