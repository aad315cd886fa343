/*
 * Production environment: the SDK host's base url with no env header.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.env.ApiHost;
import com.m3839.sdk.common.env.IApiConfig;

/**
 * 官服环境
 */
public class OfficialApiConfig implements IApiConfig {

    @Override
    public ApiHost apiSDK3839Host() {
        return new ApiHost("https://sdk.m3839.com/api/", null);
    }
}
