/*
 * Immutable pair of user id and nickname; UnionFcmSDK.getUser builds one only when the stored user
 * id is non-empty.
 */
package com.m3839.sdk.single;

/**
 * The signed-in player.
 */
public class UnionFcmUser {

    private final String userId;
    private final String nick;

    public UnionFcmUser(String userId, String nick) {
        this.userId = userId;
        this.nick = nick;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }
}
