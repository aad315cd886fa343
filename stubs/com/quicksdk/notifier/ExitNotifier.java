// Stand-in for QuickSDK, the host that loads the channel adapter (its exit callback): see README, "Stand-ins".
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
