/*
 * Reads and writes the signed-in user's data through PreferencesUtils, using the context held by
 * CommonMananger. setUserState stores one string "userId|type|token" after StringCodec.encode.
 * getUserId, getType and getToken split the value read back from PreferencesUtils on "|" and take
 * fields 0, 1 and 2, giving empty strings when the state or field is missing. Real-name status is
 * saved per user id, so it follows whichever user the stored state names.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.StringCodec;

public class SharedDataUtil {
    /**
     * Does nothing when CommonMananger holds no context.
     */
    public static void clearCache() {
        clearCache(CommonMananger.getInstance().getContext());
    }

    public static void clearCache(Context context) {
        if (context != null) {
            PreferencesUtils.clearCache(context);
        }
    }

    public static long getLoginFirstTime() {
        Context context = CommonMananger.getInstance().getContext();
        return PreferencesUtils.getFirstTime(context);
    }

    public static String getToken() {
        String strToken = "";
        String strUserState = getUserState();
        if (!TextUtils.isEmpty(strUserState)) {
            // Example: "42|1|abc" returns "abc", while "42|1" or "42|1|" yields fewer than three
            // fields after split drops trailing empty strings, so the token is empty.
            String[] fields = strUserState.split("\\|");
            if (fields != null && fields.length > 2) {
                strToken = fields[2];
            }
        }
        return strToken;
    }

    public static String getType() {
        String strType = "";
        String strUserState = getUserState();
        if (!TextUtils.isEmpty(strUserState)) {
            String[] fields = strUserState.split("\\|");
            if (fields != null && fields.length > 1) {
                strType = fields[1];
            }
        }
        return strType;
    }

    public static String getUserId() {
        String strUserId = "";
        String strUserState = getUserState();
        if (!TextUtils.isEmpty(strUserState)) {
            String[] fields = strUserState.split("\\|");
            if (fields != null && fields.length > 0) {
                strUserId = fields[0];
            }
        }
        return strUserId;
    }

    /**
     * 0 when no user id is stored; otherwise, the status saved under that id.
     */
    public static int getUserIdcardStatus() {
        String strUserId = getUserId();
        return TextUtils.isEmpty(strUserId) ? 0 :
                PreferencesUtils.getRealNameStatus(
                        CommonMananger.getInstance().getContext(), strUserId);
    }

    public static String getUserNick() {
        return PreferencesUtils.getUserNick(
                CommonMananger.getInstance().getContext());
    }

    public static String getUserState() {
        String userState = PreferencesUtils.getUserState(CommonMananger.getInstance().getContext());
        // the state carries the token, so only its presence is logged
        LogUtils.i("", "state:" + (TextUtils.isEmpty(userState) ? "empty" : "***"));
        return userState;
    }

    public static boolean isPayDownload() {
        Context context = CommonMananger.getInstance().getContext();
        return PreferencesUtils.getFlag(context);
    }

    public static void setLoginFirstTime(long time) {
        Context context = CommonMananger.getInstance().getContext();
        PreferencesUtils.saveFirstTime(context, time);
    }

    /**
     * Parses the user id the same way as getUserId; with no stored user, the status is dropped.
     */
    public static void setUserIdcardStatus(int status) {
        String strUserId = "";
        String strUserState = getUserState();
        if (!TextUtils.isEmpty(strUserState)) {
            String[] fields = strUserState.split("\\|");
            if (fields != null && fields.length > 0) {
                strUserId = fields[0];
            }
        }

        if (!TextUtils.isEmpty(strUserId)) {
            PreferencesUtils.saveRealNameStatus(
                    CommonMananger.getInstance().getContext(), strUserId, status);
        }
    }

    public static void setUserNick(String nickname) {
        PreferencesUtils.saveUserNick(CommonMananger.getInstance().getContext(), nickname);
    }

    public static void setUserState(String userId, String type, String token) {
        StringBuilder sb = new StringBuilder();
        // A "|" inside userId or type shifts the fields the getters read back, and null arguments
        // are stored as the text "null".
        sb.append(userId).append("|").append(type).append("|").append(token);

        String content = StringCodec.encode(sb.toString());
        PreferencesUtils.saveUserState(CommonMananger.getInstance().getContext(), content);
    }
}
