/*
 * Holds one anti-addiction sign-in: the activity, the listener that gets the result, and the
 * policy text. UnionFcmSDK creates it in initSDK and hands it to FcmLoginListener, which may store
 * the dialog it shows.
 */
package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;

/**
 * State of one anti-addiction sign-in: where results go and the policy dialog, if shown.
 */
public class LoginSession {
    public final Activity activity;
    public final UnionFcmListener fcmListener;
    public final Policy policy;
    /**
     * Set by FcmLoginListener when it shows the policy dialog.
     */
    public FcmLoginPolicyDialogFragment policyDialog;

    public LoginSession(Activity activity, UnionFcmListener fcmListener, Policy policy) {
        this.activity = activity;
        this.fcmListener = fcmListener;
        this.policy = policy;
    }

    /**
     * The login policy text shown before sign-in.
     */
    public static class Policy {
        /**
         * Mutable, unlike the session's own final fields.
         */
        public String content;

        public Policy(String content) {
            this.content = content;
        }
    }
}
