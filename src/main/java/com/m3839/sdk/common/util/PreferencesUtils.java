/*
 * Typed getters and setters over one private preferences file, which is opened by name on every
 * call. Writes use apply, so they are written to disk later but later reads in the same process
 * see them at once. The user state is saved already encoded and decoded on read, so saveUserState
 * and getUserState are not symmetric.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.m3839.sdk.common.StringCodec;

/**
 * SDK 本地存储，所有值都在同一个 SharedPreferences 文件 "hykb_sdk" 中。
 */
public class PreferencesUtils {

    private static final String FILE_NAME = "hykb_sdk";

    private static final String KEY_FIRST_TIME = "first_time";
    private static final String KEY_REAL_NAME_STATUS = "real_name_status_";
    private static final String KEY_USER_NICK = "user_nick";
    private static final String KEY_USER_STATE = "user_state";
    private static final String KEY_FLAG = "flag";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including the first time, all real-name entries and the user
     * state.
     */
    public static void clearCache(Context context) {
        getPreferences(context).edit().clear().apply();
    }

    public static long getFirstTime(Context context) {
        return getPreferences(context).getLong(KEY_FIRST_TIME, 0L);
    }

    public static void saveFirstTime(Context context, long time) {
        getPreferences(context).edit().putLong(KEY_FIRST_TIME, time).apply();
    }

    /**
     * 实名状态按用户 id 分别保存，未保存过时为 0。
     */
    public static int getRealNameStatus(Context context, String userId) {
        // The key is the prefix joined with the id; for example, user "42" uses
        // "real_name_status_42", and a null id gives "real_name_status_null".
        return getPreferences(context).getInt(KEY_REAL_NAME_STATUS + userId, 0);
    }

    public static void saveRealNameStatus(Context context, String userId, int status) {
        getPreferences(context).edit().putInt(KEY_REAL_NAME_STATUS + userId, status).apply();
    }

    public static String getUserNick(Context context) {
        return getPreferences(context).getString(KEY_USER_NICK, "");
    }

    public static void saveUserNick(Context context, String nick) {
        getPreferences(context).edit().putString(KEY_USER_NICK, nick).apply();
    }

    /**
     * 返回解码后的用户状态串，未保存过时为 ""。
     */
    public static String getUserState(Context context) {
        // Stored text that is not valid Base64 makes StringCodec.decode throw here.
        return StringCodec.decode(getPreferences(context).getString(KEY_USER_STATE, ""));
    }

    /**
     * @param content 已经 StringCodec.encode 过的用户状态串
     */
    public static void saveUserState(Context context, String content) {
        getPreferences(context).edit().putString(KEY_USER_STATE, content).apply();
    }

    public static boolean getFlag(Context context) {
        return getPreferences(context).getBoolean(KEY_FLAG, false);
    }
}
