/*
 * Dialog fragment that shows the policy text passed in its arguments. It must be given an
 * arguments Bundle before it is shown, because onCreateDialog reads that Bundle without a null
 * check.
 */
package com.m3839.sdk.single.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Shows the login policy (argument "content") with one button, "同意", that closes it.
 */
public class FcmLoginPolicyDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button closes the dialog, and with it this fragment.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("content"))
                .setPositiveButton("同意", null)
                .create();
    }
}
