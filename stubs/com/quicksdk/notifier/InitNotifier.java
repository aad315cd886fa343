// Stand-in for QuickSDK, the host that loads the channel adapter (its init callback): see README, "Stand-ins".
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
