package com.m3839.sdk.single;

/**
 * Anti-addiction result callback. Code 100 means the player signed in.
 */
public interface UnionFcmListener {

    void onFcm(int code, String message);
}
