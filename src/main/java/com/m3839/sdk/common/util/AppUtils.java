/*
 * Package, device and process queries built on PackageManager, ActivityManager and Build. The
 * version lookups share one pattern: fetch PackageInfo with flags 0, then read getLongVersionCode
 * on API 28 and up or the int versionCode below. A missing package gives -1 for a code or an empty
 * string for a name, so the fixed-minimum version checks fail for it. Signature helpers produce a
 * lowercase hex SHA-1 fingerprint. The remaining methods test activity and intent usability,
 * foreground state and install state, open URLs and end the app's processes.
 */
package com.m3839.sdk.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.m3839.sdk.common.helper.URLHelper;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 获取应用相关信息
 */
public class AppUtils {

    /**
     * Algorithm name that getSignInfo passes to MessageDigest.getInstance.
     */
    public static final String SHA1 = "SHA1";

    /**
     * 检测哈游快爆工具箱版本是否满足要求(未配置 default），默认为 ：最低版本 46
     *
     * @param context
     * @return boolean
     */
    public static boolean checkHykbTollVersionCode(Context context) {
        // Minimum version code 46 for a fixed package name; -1 from a missing package fails.
        return AppUtils.checkVersionCode(context, "com.hykb.yuanshenmap", 46);
    }

    /**
     * 检测哈游快爆主版本是否满足要求(未配置 default），默认为 ：最低版本 237
     *
     * @param context
     * @return boolean
     */
    public static boolean checkHykbVersionCode(Context context) {
        // Delegates with minimum 237 to the overload that reads getHykbVersionCode.
        return AppUtils.checkHykbVersionCode(context, 237);
    }

    /**
     * -1 from getHykbVersionCode (not installed or lookup failed) fails any minimum above -1.
     */
    public static boolean checkHykbVersionCode(Context context, long lowestRequiredVersion) {
        return AppUtils.getHykbVersionCode(context) >= lowestRequiredVersion;
    }

    /**
     * 检测应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否安装
     */
    public static boolean checkInstallPackageExist(Context context, String packageName) {
        // Scans the full installed list and stops at the first exact name match; an empty or null
        // name returns false without querying, and the result depends on which packages
        // getInstalledPackages returns.
        boolean result = false;
        if (TextUtils.isEmpty(packageName)) {
            return result;
        }

        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packages = pManager.getInstalledPackages(0);
        if (packages == null) {
            return result;
        }

        int size = packages.size();
        for (int i = 0; i < size; i++) {
            if (packages.get(i).packageName.equals(packageName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 校验版本号（ 后面版本权限能力较多，默认大于 ）
     *
     * @param context
     * @param packageName
     * @param lowestRequiredVersion
     * @return
     */
    @Deprecated
    public static boolean checkVersion(Context context, String packageName, String lowestRequiredVersion) {
        // Compares the strings lexicographically, not numerically: "1.10" sorts before "1.9", so
        // it fails a minimum of "1.9"; an empty name from a missing package returns false.
        String appVersion = getVersionName(context, packageName);
        return !TextUtils.isEmpty(appVersion) && appVersion.compareTo(lowestRequiredVersion) >= 0;
    }

    public static boolean checkVersionCode(Context context, String packageName, long lowestRequiredVersion) {
        // -1 from a missing package fails any non-negative minimum.
        return getVersionCode(context, packageName) >= lowestRequiredVersion;
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // loadLabel resolves the manifest label; any failure prints the trace and falls
            // through to the empty-string return.
            String name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            Log.i("AppUtils", "name = " + name);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前的 appVersionCode
     */
    public static long getAppVersionCode(Context context) {
        long versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28 (P); below that the int field is read.
            // NoSuchMethodError is caught as well, leaving -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;

            }
        } catch (Exception | NoSuchMethodError ignored) {

        }
        return versionCode;
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * Same lookup as getVersionCode, but for one fixed package name.
     */
    public static long getHykbVersionCode(Context context) {
        long versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.xmcy.hykb", 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception | NoSuchMethodError ignored) {

        }
        return versionCode;
    }

    /**
     * Empty string when the fixed package is absent or the lookup throws.
     */
    public static String getHykbVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    "com.xmcy.hykb", 0).versionName;
        } catch (Exception ignored) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * 获取设备系统版本号
     *
     * @return
     */
    public static int getOsVersion() {
        // API level as an int, for example 28 on Android 9; LogReportHelper sends it as osVersion.
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取应用信息
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 包信息
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        // Returns null instead of throwing when the package is absent, so callers must null-check.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ignored) {

        }
        return packageInfo;
    }

    /**
     * 获取App签名
     *
     * @return String
     */
    public static String getSignInfo(Context context) {
        // Fingerprint of the first signature of this app's own package; getSignatures returns null
        // when the lookup fails, so the array must be non-null and non-empty here.
        Signature[] signs = getSignatures(context, context.getApplicationContext().getPackageName());
        return getSignatureString(signs[0], SHA1);
    }

    public static String getSignatureString(Signature sig, String type) {
        byte[] signatureBytes = sig.toByteArray();
        // Returned unchanged when the algorithm name is not available.
        String fingerPrint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            if (digest != null) {
                byte[] digestBytes = digest.digest(signatureBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a zero-padded
                    // pair: byte 0x0A gives "10a" then "0a", and byte 0xFF gives "1ff" then "ff".
                    sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100).substring(1, 3));
                }
                fingerPrint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerPrint;
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        Signature[] sign = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            // Without GET_SIGNATURES the signatures field is not filled in; a missing package
            // leaves the result null.
            info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            sign = info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * 获取应用的 versionCode
     */
    public static long getVersionCode(Context context, String packageName) {
        long versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;

            }
        } catch (Exception | NoSuchMethodError ignored) {

        }
        return versionCode;
    }

    /**
     * 获取应用的 appVersion
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
        } catch (Exception ignored) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * 检测是否安装指定包名的应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean hasInstallPackage(Context context, String packageName) {
        // Looks the name up directly instead of scanning the installed list; NameNotFoundException
        // leaves packageInfo null, giving false.
        boolean result = false;
        if (TextUtils.isEmpty(packageName)) {
            return result;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        result = packageInfo != null;

        return result;
    }

    /**
     * 判断应用程序是否在后台
     *
     * @return
     */
    public static boolean isAppIsInBackground(Context context) {
        // Starts as true and turns false only when this package appears in a foreground process
        // (API 21+) or as the top activity of the most recent task (older releases).
        boolean isBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// android 5.0以后的版本
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : process.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isBackground = false;
                        }
                    }
                }
            }
        } else {
            // Only the single most recent task is fetched, and its top activity is compared.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isBackground = false;
            }
        }
        return isBackground;
    }

    /**
     * Loads the hidden ServiceManager class by reflection, fetches the service object registered
     * as "wifi", and checks the text form of its class's loader for either of two fixed package
     * names. Any reflection failure, including a null service, prints the trace and returns false.
     */
    public static boolean isQuickPlayRuntime(Context context) {
        try {
            String serviceManagerName = "android.os.ServiceManager";
            Class<?> serviceManagerClass = context.getClassLoader().loadClass(serviceManagerName);
            Method getServiceMethod = serviceManagerClass.getDeclaredMethod("getService", String.class);
            getServiceMethod.setAccessible(true);
            Object wifiService = getServiceMethod.invoke(serviceManagerClass, "wifi");
            Class<?> wifiServiceClass = wifiService.getClass();
            String classLoaderText = wifiServiceClass.getClassLoader().toString();
            if (classLoaderText.contains("com.hykb.yuanshenmap")) {
                return true;
            }
            if (classLoaderText.contains("com.xmcy.hykb")) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 判断activity是否可用
     *
     * @param activity activity
     * @return boolean
     */
    public static boolean isValidActivity(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older releases check only
        // isFinishing; a null activity gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                activity != null && !activity.isFinishing() && !activity.isDestroyed() :
                activity != null && !activity.isFinishing();
    }

    /**
     * 判断 intent 是否可用
     *
     * @param context 上下文
     * @param intent  intent
     * @return 是否有 Activity 注册 Intent
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits resolution to activities that accept CATEGORY_DEFAULT, the set
        // an implicit startActivity can reach.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null;
    }

    public static boolean isWeChatAvailable(Context context) {
        // Install test for one fixed package name via hasInstallPackage.
        return hasInstallPackage(context, "com.tencent.mm");
    }

    /**
     * 杀死应用的所有进程
     *
     * @param activity
     */
    public static void killAllProcess(Activity activity) {
        // Does nothing for a null activity.
        if (activity != null) {
            Context context = activity.getApplicationContext();
            // The activity is finished first. Then every other listed process is killed, and the
            // calling one last.
            activity.finish();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

            //杀掉该应用的所有进程
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The caller's own pid is skipped here so the loop finishes before the final call;
                // Android lets killProcess end only processes of the same uid.
                if (appProcess.pid != android.os.Process.myPid()) {
                    android.os.Process.killProcess(appProcess.pid);
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public static void openDownloadHykbApp(Context context) {
        // The URL comes from URLHelper and is opened the same way as openUrl.
        openUrl(context, URLHelper.getHelper().downloadHykbApp());
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
        );

        // startActivity runs only when some activity resolves the VIEW intent, so an unhandled URL
        // is ignored instead of raising ActivityNotFoundException.
        if (resolveInfo != null) {
            context.startActivity(intent);
        }
    }

}
