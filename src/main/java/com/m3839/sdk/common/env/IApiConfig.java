/*
 * Chooses the environment; each implementation shown returns a new ApiHost per call.
 */
package com.m3839.sdk.common.env;

/**
 * Api 环境配置
 */
public interface IApiConfig {

    ApiHost apiSDK3839Host();
}
