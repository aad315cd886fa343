// Stand-in for QuickSDK, the host that loads the channel adapter (its settings): see README, "Stand-ins".
package com.quicksdk.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Settings read from quicksdk.properties in the assets.
 */
public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private final Properties properties = new Properties();

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Loads quicksdk.properties (UTF-8) from the assets of the given context, replacing the
     * settings read before. A missing or unreadable file throws UncheckedIOException.
     */
    public void init(Context context) {
        properties.clear();
        try (InputStream in = context.getAssets().open("quicksdk.properties")) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns null when the key is missing.
     */
    public String getConfigValue(String key) {
        return properties.getProperty(key);
    }

    public String getChannelType() {
        return getConfigValue("channelType");
    }

    public String getProductCode() {
        return getConfigValue("productCode");
    }
}
