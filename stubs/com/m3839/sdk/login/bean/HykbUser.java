// Stand-in for the game platform's sign-in module (its account bean): see README, "Stand-ins".
package com.m3839.sdk.login.bean;

/**
 * A signed-in platform account.
 */
public class HykbUser {

    private final String userId;
    private final String nick;
    private final String accessToken;

    public HykbUser(String userId, String nick, String accessToken) {
        this.userId = userId;
        this.nick = nick;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
