// Stand-in for QuickSDK, the host that loads the channel adapter (its error collector): see README, "Stand-ins".
package com.quicksdk.ex;

import android.util.Log;

/**
 * Collects errors the channel catches. Here they are only logged.
 */
public class ExCollector {

    private static final String TAG = "ExCollector";

    public static void reportError(Throwable throwable, ExNode node) {
        Log.e(TAG, "reportError node=" + node, throwable);
    }
}
