// Stand-in for QuickSDK, the host that loads the channel adapter (its pay callback): see README, "Stand-ins".
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
