// Stand-in for QuickSDK, the host that loads the channel adapter (its login callback): see README, "Stand-ins".
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
