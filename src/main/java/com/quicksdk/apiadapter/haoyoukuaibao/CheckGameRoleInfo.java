/*
 * Keeps the most recent role info in one static field shared across the process. Each set
 * overwrites the field, and get returns null until the first set.
 */
package com.quicksdk.apiadapter.haoyoukuaibao;

import com.quicksdk.entity.GameRoleInfo;

/**
 * 保存最新的角色信息，供渠道使用
 */
public class CheckGameRoleInfo {

	private static GameRoleInfo gameRoleInfo;

	/**
	 * Replaces the role info kept before, also with null.
	 */
	public static void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
		CheckGameRoleInfo.gameRoleInfo = gameRoleInfo;
	}

	public static GameRoleInfo getGameRoleInfo() {
		return gameRoleInfo;
	}
}
