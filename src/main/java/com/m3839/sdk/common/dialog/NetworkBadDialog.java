/*
 * Builds a modal notice in code and shows it: a text from the SDK's string resources and one
 * confirm button. The dialog is cached and rebuilt only when show gets a different activity. The
 * confirm listener must therefore be set before the first show for an activity, because a later
 * setOnConfirmClickListener does not reach an existing button.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m3839.sdk.common.R;

/**
 * 网络较差提示弹窗：一段提示和一个"确定"按钮，不可取消。
 */
public class NetworkBadDialog {

    private View.OnClickListener confirmListener;
    private Dialog dialog;
    private Activity dialogActivity;

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void show(Activity activity) {
        // 每个 activity 只构建一次
        if (dialog == null || dialogActivity != activity) {
            dialogActivity = activity;
            dialog = new Dialog(activity);

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            // 16 dp converted to pixels; for example, a density of 2.0 gives 32 px.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);

            TextView message = new TextView(activity);
            message.setText(R.string.hykb_common_network_bad);
            layout.addView(message);

            Button confirm = new Button(activity);
            confirm.setText("确定");
            confirm.setOnClickListener(confirmListener);
            layout.addView(confirm);

            dialog.setContentView(layout);
            // Back and outside taps do not close the dialog, and the button does not dismiss it by
            // itself.
            dialog.setCancelable(false);
        }
        dialog.show();
    }
}
