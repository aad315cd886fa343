/*
 * Builds query strings from a parameter map and attaches them to a base URL. buildParams joins
 * key=value pairs with "&" in the map's iteration order, URL-encoding only the values and logging
 * each pair through LogUtils. getUrl adds "?" only when that string is non-empty.
 */
package com.m3839.sdk.common.util;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Url 工具
 */
public class UrlUtils {

    /**
     * 组合参数
     *
     * @param params
     * @return
     */
    public static String buildParams(Map<String, Object> params) {
        String paramsCombination = "";
        if (params != null && !params.isEmpty()) {

            StringBuilder paramsUrlBuilder = new StringBuilder();
            boolean isFirstParam = true;
            Iterator<String> paramsKeyIterator = params.keySet().iterator();
            while (paramsKeyIterator.hasNext()) {
                String key = paramsKeyIterator.next();

                if (isFirstParam) {
                    isFirstParam = false;
                } else {
                    paramsUrlBuilder.append("&");
                }

                LogUtils.i("UrlUtils", "param key:" + key + ",value:" + params.get(key));

                // Keys go in raw; String.valueOf turns a null value into "null", and the
                // one-argument URLEncoder.encode uses the platform default charset, turning a
                // space into "+".
                paramsUrlBuilder.append(key).append("=").append(
                        URLEncoder.encode(String.valueOf(params.get(key))));
            }

            paramsCombination = paramsUrlBuilder.toString();
        }

        return paramsCombination;
    }

    /**
     * 组织 Url、参数
     *
     * @param urlCombination URL 组装用
     * @return url
     */
    public static String getUrl(String urlCombination, Map<String, Object> params) {
        String url = urlCombination;
        String paramsCombination = buildParams(params);
        if (!paramsCombination.isEmpty()) {
            url = urlCombination + "?" + paramsCombination;
        }
        return url;
    }
}
