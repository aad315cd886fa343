/*
 * View of the order step: show builds a blocking progress dialog and then starts a PayPresenter
 * that requests an order for the "alipay" pay type. A created order goes with a new
 * PayPlatformHandler to AlipayPaymentHandler. Errors, SDK closing and an order status all go
 * through onPayFinish, which dismisses the dialog and ends the pay through callback.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m3839.sdk.common.base.AbstractManager;

/**
 * Pay page: a plain dialog with a status text and a progress bar
 */
public class PayPlatformPage extends AbstractManager implements IPayView {

    public final PayConfig config;
    public final PayOrderInfo payInfo;
    public final PayOrderCallback callback;
    public final PayReporter reporter = new PayReporter();

    public Dialog dialog;
    public TextView statusText;
    public ProgressBar progressBar;
    /**
     * The order the server created
     */
    public String orderId;

    public PayPlatformPage(Activity activity, PayConfig config, PayOrderInfo payInfo, PayOrderCallback callback) {
        this.activity = activity;
        this.config = config;
        this.payInfo = payInfo;
        this.callback = callback;
    }

    /**
     * Shows the dialog and requests the order.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(activity);
        layout.addView(progressBar);

        statusText = new TextView(activity);
        statusText.setGravity(Gravity.CENTER);
        statusText.setText("正在创建订单…");
        layout.addView(statusText);

        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.show();

        // The request starts only after the dialog and its views exist, because onOrderCreated
        // writes to statusText.
        new PayPresenter(this).requestPay(payInfo, "alipay");
    }

    /**
     * Shows the progress bar while waiting, hides it otherwise.
     */
    public void updateState(boolean waiting) {
        // progressBar is set only by show, so a call before show throws NullPointerException.
        progressBar.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the page and ends the pay.
     */
    public void onPayFinish(int code, String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // callback runs even when dialog is null, so the pay still ends if show never ran.
        callback.onPayFinish(code, msg);
    }

    @Override
    public void onOrderCreated(PayOrder order) {
        // order must be non-null here; its id is kept on the page for later steps.
        orderId = order.orderId;
        statusText.setText("等待支付结果…");
        new AlipayPaymentHandler().pay(activity, order, new PayPlatformHandler(this));
    }

    @Override
    public void onPayError(int code, String msg) {
        onPayFinish(code, msg);
    }

    @Override
    public void onSdkClosed(int code, String msg) {
        onPayFinish(code, msg);
    }

    @Override
    public void onOrderStatus(PayOrder order) {
        orderId = order.orderId;
        // The order's status number and message become the pay's final code and message unchanged.
        onPayFinish(order.status, order.statusMsg);
    }
}
