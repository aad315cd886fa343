package com.m3839.sdk.single.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows the login policy (argument "content") with one button, "同意", that closes it.
 */
public class FcmLoginPolicyDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String content = getArguments() == null ? null : getArguments().getString("content");
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }
}
