/*
 * Tests UnionFcmSDK's login handling. HykbLogin.setLoginCode chooses the login answer, setAccount
 * the account, and answerLoginAgain repeats the answer. setUp re-initialises AppConfig and
 * CommonMananger, clears the stored user and releases the SDK, so each test starts with nobody
 * signed in. The listener's code and message and calls to the exit notifier both go into ev, so
 * their order can be checked together.
 */
package com.m3839.sdk.single;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.haoyoukuaibao.SdkAdapter;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnionFcmSDKTest {
    private final List<String> ev = new ArrayList<>();
    private final UnionFcmListener rec = (c, m) -> ev.add(c + " " + m);
    private final UnionFcmParam param = new UnionFcmParam.Builder().setGameId("27788").build();
    private Activity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.getInstance().init(a);
        CommonMananger.getInstance().init(a, "27788");
        SharedDataUtil.clearCache();
        UnionFcmSDK.releaseSDK();
        HykbLogin.setLoginCode(100);
        HykbLogin.setAccount(new HykbUser("10001", "玩家一", "t1"));
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() { ev.add("exit"); }
            public void onFailed(String m, String t) { ev.add("exitFailed"); }
        });
    }

    @Test
    public void loginStartsAntiAddiction() {
        // initAnti alone signs in the account from setUp. It adds nothing to ev, since after
        // initSDK the only entry is the one from that call.
        SdkAdapter.getInstance().initAnti(a);
        assertEquals("10001", UnionFcmSDK.getUser().getUserId());
        assertEquals("玩家一", UnionFcmSDK.getUser().getNick());
        UnionFcmSDK.initSDK(a, param, rec);
        assertEquals(List.of("100 login success"), ev);
        UnionFcmSDK.releaseSDK();
        assertNull(UnionFcmSDK.getUser());
    }

    /** 2003 shows the policy dialog once, also when it comes again; success closes it. */
    @Test
    public void policyDialog() {
        HykbLogin.setLoginCode(2003);
        UnionFcmSDK.initSDK(a, param, rec);
        // Idles the main looper so the dialog work posted by the 2003 answer runs before the
        // fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        HykbLogin.answerLoginAgain();
        shadowOf(Looper.getMainLooper()).idle();
        // Still one fragment after the repeated 2003, so the dialog is not shown twice.
        assertEquals(1, a.getFragmentManager().getFragments().size());
        DialogFragment d = (DialogFragment) a.getFragmentManager().findFragmentByTag("com.fcm.sdk:login.policy");
        TextView msg = d.getDialog().findViewById(android.R.id.message);
        assertEquals(a.getString(R.string.hykb_fcm_login_policy), msg.getText().toString());
        // While the policy dialog is open, the listener has heard nothing.
        assertTrue(ev.isEmpty());
        HykbLogin.setLoginCode(100);
        HykbLogin.answerLoginAgain();
        shadowOf(Looper.getMainLooper()).idle();
        // The 100 answer dismisses and removes the dialog and only then reports success.
        assertFalse(d.isAdded());
        assertEquals(0, a.getFragmentManager().getFragments().size());
        assertEquals(List.of("100 login success"), ev);
    }

    @Test
    public void quitLoginReportsExit() {
        // 2005 reached through initAnti ends in the exit notifier, not in the listener.
        HykbLogin.setLoginCode(2005);
        SdkAdapter.getInstance().initAnti(a);
        assertEquals(List.of("exit"), ev);
    }

    /** Another code reports "login failed"; with a session but nobody signed in there is no user. */
    @Test
    public void failedLogin() {
        HykbLogin.setLoginCode(4001);
        UnionFcmSDK.initSDK(a, param, rec);
        assertEquals(List.of("4001 login failed"), ev);
        assertNull(UnionFcmSDK.getUser());
        // initAnti after the failed login adds no event: no exit and no listener call.
        SdkAdapter.getInstance().initAnti(a);
        assertEquals(1, ev.size());
    }
}
