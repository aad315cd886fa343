// Stand-in for QuickSDK, the host that loads the channel adapter (its error nodes): see README, "Stand-ins".
package com.quicksdk.ex;

/**
 * The step in which a reported error happened.
 */
public enum ExNode {
    INIT,
    LOGIN,
    LOGOUT,
    PAY,
    EXIT
}
