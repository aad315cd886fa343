// Stand-in for QuickSDK, the host that loads the channel adapter (its user bean): see README, "Stand-ins".
package com.quicksdk.entity;

/**
 * The signed-in user the channel reports to the host.
 */
public class UserInfo {

    private String uid;
    private String userName;
    private String token;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
