/*
 * Tests whether a named asset exists by trying to open it through the AssetManager, closing the
 * stream right away and treating an IOException as absence.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    /**
     * 判断 assets 中指定文件是否存在
     */
    public static boolean hasConfig(Context context, String fileName) {
        boolean hasCfg = false;
        AssetManager am = context.getAssets();

        // 只能判断是否有此文件
        InputStream inputStream = null;
        try {
            inputStream = am.open(fileName);
            hasCfg = inputStream != null;
            if (hasCfg) {
                inputStream.close();
            }
        } catch (IOException e) {
        }

        return hasCfg;
    }
}
