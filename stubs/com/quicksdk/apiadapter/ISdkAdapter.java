// Stand-in for QuickSDK, the host that loads the channel adapter (its SDK calls): see README, "Stand-ins".
package com.quicksdk.apiadapter;

import android.app.Activity;

/**
 * Init, exit and version queries the host passes to the channel.
 */
public interface ISdkAdapter {

    void init(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getSdkSubVersion();

    String getChannelSdkVersion();

    void checkUpdate(Activity activity);
}
