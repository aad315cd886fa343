/*
 * Checks two behaviours under Robolectric. The network-bad dialog needs an activity, and its
 * confirm passes 2005 to handleExitGameCallback and finishes the activity.
 * AppUtils.openDownloadHykbApp starts a view intent for the download page only when something can
 * handle it.
 */
package com.m3839.sdk.common.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.helper.URLHelper;
import com.m3839.sdk.common.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

@RunWith(RobolectricTestRunner.class)
public class AbstractManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Minimal subclass that records the code handed to handleExitGameCallback.
     */
    static class Manager extends AbstractManager {
        int code;

        @Override
        public void handleExitGameCallback(int code, String msg) {
            this.code = code;
        }
    }

    /** No activity: nothing shown; with one: the dialog, whose confirm hands 2005 over and finishes the activity. */
    @Test
    public void networkBadDialog() {
        Manager manager = new Manager();
        manager.showNetworkBadDialog();
        // The manager's activity is still null here, so no dialog is made.
        assertNull(ShadowDialog.getLatestDialog());
        manager.activity = activity;
        manager.showNetworkBadDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's own layout is the first child of the content view: child 0 is the message
        // text and child 1 the confirm button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.hykb_common_network_bad), ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        assertEquals(2005, manager.code);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openDownloadHykbApp() {
        AppUtils.openDownloadHykbApp(activity);
        // A fresh activity's package manager resolves nothing for the page, so no activity is
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Uri page = Uri.parse(URLHelper.getHelper().downloadHykbApp());
        // Registering a handler for exactly this intent makes the second call start it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page),
                ShadowResolveInfo.newResolveInfo("Browser", "com.browser", "com.browser.Main"));
        AppUtils.openDownloadHykbApp(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(page, started.getData());
    }
}
