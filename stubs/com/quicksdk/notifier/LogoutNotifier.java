// Stand-in for QuickSDK, the host that loads the channel adapter (its logout callback): see README, "Stand-ins".
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
