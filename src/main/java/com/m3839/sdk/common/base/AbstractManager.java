/*
 * Base class for SDK managers. It derives TAG from the concrete subclass's simple name and holds
 * the Activity that its view checks and dialogs use. isFinishing counts a missing activity as
 * finishing, so showNetworkBadDialog does nothing until an activity is set. The dialog is created
 * once and reused, and its confirm button reports code 2005 through handleExitGameCallback before
 * killing the app processes.
 */
package com.m3839.sdk.common.base;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.interfaces.IBaseView;
import com.m3839.sdk.common.util.AppUtils;
import com.m3839.sdk.common.util.LogUtils;

/**
 * <p>
 * 抽象管理类
 * <li><p>实现了基本的成员变量</p></li>
 * <li><p>实现了基本的接口实现</p></li>
 */
public abstract class AbstractManager implements IBaseView {

    public String TAG;
    public Activity activity;
    public NetworkBadDialog networkBadDialog;

    public AbstractManager() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public boolean isFinishing() {
        // Defaults to true so that a null activity blocks any UI work, just as a finishing one
        // does.
        boolean isFinishing = true;
        if (activity == null) {
            LogUtils.i(TAG, "activity == null");
        } else {
            isFinishing = activity.isFinishing();
        }
        return isFinishing;
    }

    /**
     * 显示网络较差提示弹窗
     */
    @Override
    public void showNetworkBadDialog() {
        if (isFinishing()) {
            return;
        }
        // The listener reads the activity field when the button is clicked, so it uses whichever
        // activity is current at that moment, not the one present when the dialog was created.
        if (networkBadDialog == null) {
            networkBadDialog = new NetworkBadDialog();
            networkBadDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleExitGameCallback(2005, "退出游戏或者注销账号");
                    AppUtils.killAllProcess(activity);
                }
            });
        }
        networkBadDialog.show(activity);
    }

    /**
     * Empty by default; subclasses override it to learn of the exit before the processes are
     * killed.
     */
    public void handleExitGameCallback(int code, String msg) {

    }

}
