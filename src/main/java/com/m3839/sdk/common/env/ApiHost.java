/*
 * Immutable settings of one API environment. Paths are appended directly to url, so the url needs
 * its trailing slash; envHeader is null when there is no header.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

/**
 * An api host: its base url (ending in "/") and the env header that the online test mode adds.
 */
public class ApiHost {

    public final String url;
    public final Pair<String, String> envHeader;

    public ApiHost(String url, Pair<String, String> envHeader) {
        this.url = url;
        this.envHeader = envHeader;
    }
}
