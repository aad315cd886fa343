// Stand-in for QuickSDK, the host that loads the channel adapter (its role bean): see README, "Stand-ins".
package com.quicksdk.entity;

/**
 * The player's game role, filled in by the host.
 */
public class GameRoleInfo {

    private String serverName;
    private String gameRoleName;
    private String gameRoleID;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }
}
