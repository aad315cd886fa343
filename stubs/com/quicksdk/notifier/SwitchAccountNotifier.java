// Stand-in for QuickSDK, the host that loads the channel adapter (its account-switch callback): see README, "Stand-ins".
package com.quicksdk.notifier;

/**
 * Same callbacks as a login, so Connect.login accepts either.
 */
public interface SwitchAccountNotifier extends LoginNotifier {
}
