/*
 * Drives one scripted pass through the SDK under Robolectric. It starts the local API server, puts
 * the SDK in test mode, launches the Unity activity and registers QuickSDK notifiers that print.
 * It then calls the adapters through init, anti-addiction sign-in, role info, pay, login, logout,
 * exit and the activity's end, and last SaveImage and Sub. HykbLogin's setters pick the account
 * and the code the next sign-in answers with, so each is set before the call it should affect. Pay
 * answers asynchronously, so pay() idles the main looper until a pay notifier counts.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.easy.bugly.GamePlayerActivity;
import com.ixdevan.gfglibrary.JavaCTest;
import com.ixdevan.gfglibrary.SaveImage;
import com.m3839.sdk.common.GlobalManager;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.single.ui.FcmLoginPolicyDialogFragment;
import com.quicksdk.QuickSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.quicksdk.apiadapter.haoyoukuaibao.ActivityAdapter;
import com.quicksdk.apiadapter.haoyoukuaibao.CheckGameRoleInfo;
import com.quicksdk.apiadapter.haoyoukuaibao.PayAdapter;
import com.quicksdk.apiadapter.haoyoukuaibao.SdkAdapter;
import com.quicksdk.apiadapter.haoyoukuaibao.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the hosts (Android through Robolectric, QuickSDK, Unity, the platform's sign-in
 * and API server stand-ins) around the project's code and prints each result.
 * Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Counts every pay notifier callback, whether success, cancel or failure; pay() waits for it
     * to move past the value it saw before paying.
     */
    private final AtomicInteger payResults = new AtomicInteger();

    @Test
    public void run() throws Exception {
        // Sends Android log output, including LogUtils lines, to the console so it interleaves
        // with the lines from print.
        ShadowLog.stream = System.out;
        ApiServer server = ApiServer.start();
        // Switches the shared GlobalManager from the official API config to test mode before any
        // request is made.
        GlobalManager.getInstance().setApiTestMode();
        print("API server stand-in at " + server.url());

        // Launching the game: Unity's player activity, then Bugly.
        Activity activity = Robolectric.buildActivity(GamePlayerActivity.class).setup().get();
        print("UnityPlayer.currentActivity = " + UnityPlayer.currentActivity.getClass().getSimpleName()
                + ", Bugly's app id = " + CrashReport.getAppID());

        // QuickSDK's part: its settings, notifiers that print, and the adapter calls in a game's order.
        AppConfig.getInstance().init(activity);
        // Set before any adapter call, so the first init and login results are already printed.
        setNotifiers();
        // The adapter's lifecycle hooks are called in the order Android gives them: application
        // init, then create, start, resume.
        ActivityAdapter.getInstance().onApplicationInit(activity.getApplicationContext());
        ActivityAdapter.getInstance().onCreate(activity);
        ActivityAdapter.getInstance().onStart(activity);
        ActivityAdapter.getInstance().onResume(activity);
        // The second lookup uses a name with no resource, to show what getResId gives back for a
        // miss.
        print("tag = " + ActivityAdapter.tag
                + ", getResId(hykb_common_network_bad, string) = " + ActivityAdapter.getResId("hykb_common_network_bad", "string")
                + ", getResId(no_such_name, string) = " + ActivityAdapter.getResId("no_such_name", "string"));

        // The platform account is set before init because InitNotifier.onSuccess calls login right
        // away.
        HykbLogin.setAccount(new HykbUser("10001", "玩家一", "token-10001"));
        SdkAdapter.getInstance().init(activity);

        print("-- the platform app signs in another account, then a switch is cancelled");
        // Changing the signed-in account and then cancelling exercises the switch-account path;
        // the printed notifier lines show which callback it reached.
        HykbLogin.setAccount(new HykbUser("10002", "玩家二", "token-10002"));
        HykbLogin.cancelSwitch();

        print("-- init again with that account signed in: the login from the init notifier is the fast login");
        SdkAdapter.getInstance().init(activity);

        print("-- the anti-addiction sign-in answers 2003 (policy), again 2003, then 100");
        // Every sign-in answers 2003 until the code is changed again.
        HykbLogin.setLoginCode(2003);
        SdkAdapter.getInstance().initAnti(activity);
        // Runs the posted fragment transaction so the policy dialog exists before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment policy = (DialogFragment) activity.getFragmentManager().findFragmentByTag("com.fcm.sdk:login.policy");
        // AlertDialog puts its message in android.R.id.message, so this reads the policy content
        // the fragment was given.
        TextView policyText = policy.getDialog().findViewById(android.R.id.message);
        print("policy dialogs shown = " + policyDialogs(activity) + ", text = " + policyText.getText());
        // Repeats the pending sign-in's answer with the current code; the count afterwards shows
        // whether a second 2003 adds another dialog.
        HykbLogin.answerLoginAgain();
        shadowOf(Looper.getMainLooper()).idle();
        print("after a second 2003, policy dialogs shown = " + policyDialogs(activity));
        HykbLogin.setLoginCode(100);
        // An isAdded() of false after this means the 100 answer removed the dialog.
        HykbLogin.answerLoginAgain();
        shadowOf(Looper.getMainLooper()).idle();
        print("after 100, policy dialog still shown = " + policy.isAdded());

        GameRoleInfo role = new GameRoleInfo();
        role.setServerName("一区");
        role.setGameRoleName("勇者");
        role.setGameRoleID("role-1");
        // The role stored through UserAdapter is read back from CheckGameRoleInfo's static field.
        UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
        print("CheckGameRoleInfo keeps " + CheckGameRoleInfo.getGameRoleInfo().getGameRoleName());

        OrderInfo order = new OrderInfo();
        // A timestamp keeps the cp order id different on every run.
        order.setCpOrderID("cp-" + System.currentTimeMillis());
        order.setGoodsName("钻石");
        order.setCount(60);
        order.setAmount(6.99);
        order.setExtrasParams("extra");
        pay(activity, "", order, role);
        print("getGoodsDes = " + PayAdapter.getInstance().getGoodsDes()
                + ", getCallbackURL = " + PayAdapter.getInstance().getCallbackURL());
        // The same OrderInfo is reused with a new cp order id, so only the id differs from the
        // first pay.
        order.setCpOrderID(order.getCpOrderID() + "-2");
        print("-- a second pay right after the first");
        pay(activity, "", order, role);
        // A pay with a null order and empty ids, called directly rather than through pay(), so
        // nothing waits for its result.
        PayAdapter.getInstance().pay(activity, "", "", null, role);

        print("-- a login that the player quits (2005), then one that fails");
        HykbLogin.setLoginCode(2005);
        UserAdapter.getInstance().login(activity);
        HykbLogin.setLoginCode(4001);
        UserAdapter.getInstance().login(activity);
        // Restored to 100 so that any later sign-in succeeds.
        HykbLogin.setLoginCode(100);

        UserAdapter.getInstance().logout(activity);
        print("getUserInfo after logout = " + UserAdapter.getInstance().getUserInfo(activity));
        SdkAdapter.getInstance().exit(activity);
        print("isShowExitDialog = " + SdkAdapter.getInstance().isShowExitDialog()
                + ", getSdkSubVersion = " + SdkAdapter.getInstance().getSdkSubVersion()
                + ", getChannelSdkVersion = " + SdkAdapter.getInstance().getChannelSdkVersion());
        ActivityAdapter.getInstance().onPause(activity);
        ActivityAdapter.getInstance().onStop(activity);
        ActivityAdapter.getInstance().onDestroy(activity);

        // Unity's part: the album and the plug-in's sum.
        File picture = picture(activity, "shot1.png");
        // Both a null text and a given text are tried. SaveImageTest expects the default toast for
        // null, the text plus "!" otherwise, and the source file deleted in both cases.
        SaveImage.scanFile(picture.getPath(), null);
        print("scanFile(shot1.png, null): toast \"" + ShadowToast.getTextOfLatestToast() + "\", source exists " + picture.exists());
        picture = picture(activity, "shot2.png");
        SaveImage.scanFile(picture.getPath(), "some text");
        print("scanFile(shot2.png, \"some text\"): toast \"" + ShadowToast.getTextOfLatestToast() + "\", source exists " + picture.exists());
        SaveImage.scanFile(new File(activity.getCacheDir(), "missing.png").getPath(), "some text");
        print("scanFile(missing.png): toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        print("JavaCTest.Instance().Sub(7, 3) = " + JavaCTest.Instance().Sub(7, 3));
        server.stop();
    }

    /** Pays and idles the main looper until the pay notifier hears (at most 30 s), then 1 s more for the report. */
    private void pay(Activity activity, String orderId, OrderInfo order, GameRoleInfo role) throws Exception {
        // Read before paying, so a callback that fires during the pay call itself still counts.
        int before = payResults.get();
        PayAdapter.getInstance().pay(activity, orderId, "", order, role);
        long end = System.currentTimeMillis() + 30_000;
        while (payResults.get() == before && System.currentTimeMillis() < end) {
            // idleFor advances the shadowed main looper's clock by 200 ms and runs what falls due,
            // while the real sleep gives background request threads time to answer. Each pass
            // takes at least 50 ms of real time, so the 30 s deadline allows about 600 passes at
            // most.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long policyDialogs(Activity activity) {
        // Counts only FcmLoginPolicyDialogFragment instances still attached to the activity's
        // fragment manager, so a dismissed dialog no longer counts.
        return activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FcmLoginPolicyDialogFragment).count();
    }

    private static File picture(Activity activity, String name) throws Exception {
        // Written into the activity's cache dir, replacing any file of that name.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        return file;
    }

    private void setNotifiers() {
        QuickSDK sdk = QuickSDK.getInstance();
        // Init success immediately calls login on Unity's current activity, so init output is
        // always followed by a login attempt.
        sdk.setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                print("InitNotifier.onSuccess");
                UserAdapter.getInstance().login(UnityPlayer.currentActivity); // a game's usual flow
            }
            public void onFailed(String message, String trace) { print("InitNotifier.onFailed " + message); }
        });
        sdk.setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo user) { print("LoginNotifier.onSuccess " + describe(user)); }
            public void onCancel() { print("LoginNotifier.onCancel"); }
            public void onFailed(String message, String trace) { print("LoginNotifier.onFailed " + message); }
        });
        sdk.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            public void onSuccess(UserInfo user) { print("SwitchAccountNotifier.onSuccess " + describe(user)); }
            public void onCancel() { print("SwitchAccountNotifier.onCancel"); }
            public void onFailed(String message, String trace) { print("SwitchAccountNotifier.onFailed " + message); }
        });
        sdk.setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { print("LogoutNotifier.onSuccess"); }
            public void onFailed(String message, String trace) { print("LogoutNotifier.onFailed " + message); }
        });
        // All three pay outcomes bump payResults, so pay() stops waiting on any of them.
        sdk.setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                print("PayNotifier.onSuccess " + sdkOrderID + " " + cpOrderID);
                payResults.incrementAndGet();
            }
            public void onCancel(String cpOrderID) {
                print("PayNotifier.onCancel " + cpOrderID);
                payResults.incrementAndGet();
            }
            public void onFailed(String cpOrderID, String message, String trace) {
                print("PayNotifier.onFailed [" + cpOrderID + "] " + message);
                payResults.incrementAndGet();
            }
        });
        sdk.setExitNotifier(new ExitNotifier() {
            public void onSuccess() { print("ExitNotifier.onSuccess"); }
            public void onFailed(String message, String trace) { print("ExitNotifier.onFailed " + message); }
        });
    }

    private static String describe(UserInfo user) {
        return "uid=" + user.getUID() + " name=" + user.getUserName() + " token=" + user.getToken();
    }

    private static void print(String line) {
        System.out.println(">> " + line);
    }
}
