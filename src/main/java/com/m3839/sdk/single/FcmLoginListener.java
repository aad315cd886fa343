/*
 * Turns one channel login result into session actions. On success it closes any policy dialog held
 * by the session and reports to the session's FCM listener. Code 2003 shows a policy dialog with
 * the session's policy text and reports nothing. Any other code is reported as a failure.
 */
package com.m3839.sdk.single;

import android.os.Bundle;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbLoginListener;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;

public class FcmLoginListener implements HykbLoginListener {
    public final LoginSession session;

    public FcmLoginListener(LoginSession session) {
        this.session = session;
    }

    @Override
    public void onLoginFinished(boolean success, int code, HykbUser hykbUser) {
        if (success) {
            if (session.policyDialog != null) {
                session.policyDialog.dismiss();
            }
            session.fcmListener.onFcm(code, "login success");
        } else if (2003 == code) {
            // Show the login policy dialog unless it is already shown
            if (session.policyDialog != null && session.policyDialog.isAdded()) {
                return;
            }
            FcmLoginPolicyDialogFragment fragment = new FcmLoginPolicyDialogFragment();
            Bundle data = new Bundle();
            data.putString("content", session.policy.content);
            fragment.setArguments(data);
            // Keeping the fragment on the session lets a later success dismiss it, and lets a
            // repeated 2003 return early while the fragment is still added.
            session.policyDialog = fragment;
            session.policyDialog.show(session.activity.getFragmentManager(), "com.fcm.sdk:login.policy");
        } else {
            session.fcmListener.onFcm(code, "login failed");
        }
    }
}
