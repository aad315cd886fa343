/*
 * Calls the haoyoukuaibao adapters the way QuickSDK would, with every notifier replaced by a Rec
 * that writes a tagged line to ev. The adapters are singletons, so setUp clears the stored user
 * and releases UnionFcmSDK before each test. It then runs one login answered with 4001, arms
 * HykbLogin with code 100 and account 10001, and clears ev, so each expected list starts from the
 * test's own calls.
 */
package com.quicksdk.apiadapter.haoyoukuaibao;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.R;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.pay.PayManager;
import com.m3839.sdk.single.UnionFcmSDK;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.*;
import com.quicksdk.utility.AppConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import apiserver.ApiServer;
import support.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private final List<String> ev = new ArrayList<>();
    private final UserAdapter user = UserAdapter.getInstance();
    private final SdkAdapter sdk = SdkAdapter.getInstance();
    private final PayAdapter pay = PayAdapter.getInstance();
    private Activity a;

    /**
     * One class serves as every notifier. Each overload writes the tag k followed by its
     * arguments, so ev shows which notifier fired and with what.
     */
    class Rec implements InitNotifier, LogoutNotifier, ExitNotifier, SwitchAccountNotifier, PayNotifier {
        final String k;
        Rec(String k) { this.k = k; }
        public void onSuccess() { ev.add(k); }
        public void onSuccess(UserInfo u) { ev.add(k + " " + u.getUID() + "/" + u.getUserName() + "/" + u.getToken()); }
        public void onCancel() { ev.add(k + " cancel"); }
        public void onFailed(String m, String t) { ev.add(k + " failed " + m); }
        public void onSuccess(String o, String c, String x) { ev.add(k + " ok"); }
        public void onCancel(String c) { ev.add(k + " cancel"); }
        public void onFailed(String c, String m, String t) { ev.add(k + " failed " + c + "|" + m + "|" + t); }
    }

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.getInstance().init(a);
        CommonMananger.getInstance().init(a, "27788");
        SharedDataUtil.clearCache();
        UnionFcmSDK.releaseSDK();
        QuickSDK q = QuickSDK.getInstance();
        q.setInitNotifier(new Rec("init"));
        q.setLoginNotifier(new Rec("login"));
        q.setSwitchAccountNotifier(new Rec("switch"));
        q.setLogoutNotifier(new Rec("logout"));
        q.setPayNotifier(new Rec("pay"));
        q.setExitNotifier(new Rec("exit"));
        HykbLogin.setLoginCode(4001);
        user.login(a);
        HykbLogin.setLoginCode(100);
        HykbLogin.setAccount(new HykbUser("10001", "玩家一", "t1"));
        ev.clear();
    }

    /**
     * Each call gets a new cp order id, and the count of 60 makes the goods text 60钻石.
     */
    private OrderInfo order(double amount) {
        OrderInfo o = new OrderInfo();
        o.setCpOrderID("cp-" + System.nanoTime());
        o.setGoodsName("钻石");
        o.setCount(60);
        o.setAmount(amount);
        return o;
    }

    @Test
    public void applicationInitAndDestroy() {
        ActivityAdapter.getInstance().onApplicationInit(a.getApplicationContext());
        assertEquals("channel.haoyoukuaibao", ActivityAdapter.tag);
        // getResId finds the string's R id by name and gives 0 for an unknown name.
        assertEquals(R.string.hykb_common_network_bad, ActivityAdapter.getResId("hykb_common_network_bad", "string"));
        assertEquals(0, ActivityAdapter.getResId("no_such_name", "string"));
        sdk.init(a);
        user.login(a);
        assertNotNull(UnionFcmSDK.getUser());
        // onDestroy releases the user. Setting another account afterwards fires no event, so ev
        // holds only the init and the one login.
        ActivityAdapter.getInstance().onDestroy(a);
        assertNull(UnionFcmSDK.getUser());
        HykbLogin.setAccount(new HykbUser("10002", "玩家二", "t2"));
        assertEquals(List.of("init", "login 10001/玩家一/t1"), ev);
    }

    /** Init with a user signed in: the next login, also one from the init notifier, reports that user without HykbLogin, the one after uses it. */
    @Test
    public void initAndFastLogin() {
        sdk.init(a);
        // The second init runs with user 10002 stored. The first login then reports 10002 even
        // though HykbLogin would answer 4001, and the second login does go to HykbLogin and fails.
        // The replaced init notifier logs in from inside onSuccess, which again reports 10002.
        SharedDataUtil.setUserState("10002", "1", "t2");
        SharedDataUtil.setUserNick("玩家二");
        sdk.init(a);
        HykbLogin.setLoginCode(4001);
        user.login(a);
        user.login(a);
        QuickSDK.getInstance().setInitNotifier(new Rec("init") {
            public void onSuccess() { super.onSuccess(); user.login(a); }
        });
        sdk.init(a);
        assertEquals(List.of("init", "init", "login 10002/玩家二/t2", "login failed code = 4001", "init", "login 10002/玩家二/t2"), ev);
    }

    /** An empty gameId (HykbLogin's init error) and a missing setting both reach InitNotifier.onFailed. */
    @Test
    public void initErrors() throws Exception {
        // AppConfig's properties are private, so they are reached by reflection. The first init
        // fails on the blank gameId. The second has both faults, so only its prefix is checked.
        Field f = AppConfig.class.getDeclaredField("properties");
        f.setAccessible(true);
        Properties p = (Properties) f.get(AppConfig.getInstance());
        p.setProperty("gameId", "");
        sdk.init(a);
        p.remove("screenOrientation");
        sdk.init(a);
        assertEquals("init failed code 2001\tmsg gameId is empty", ev.get(0));
        assertTrue(ev.get(1).startsWith("init failed"));
        assertEquals(2, ev.size());
    }

    @Test
    public void loginStartsAntiAddiction() {
        user.login(a);
        assertEquals(List.of("login 10001/玩家一/t1"), ev);
        // getUserInfo and UnionFcmSDK both hold the signed-in account.
        assertEquals("10001", user.getUserInfo(a).getUID());
        assertEquals("10001", UnionFcmSDK.getUser().getUserId());
    }

    /** A failed login reports its code; 2005 (the player quits) is a logout. */
    @Test
    public void loginFailedAndQuit() {
        HykbLogin.setLoginCode(4001);
        user.login(a);
        HykbLogin.setLoginCode(2005);
        user.login(a);
        // The failure message carries the code, and 2005 reaches the logout notifier instead of
        // login.
        assertEquals(List.of("login failed code = 4001", "logout"), ev);
    }

    @Test
    public void switchAccount() {
        sdk.init(a);
        user.login(a);
        ev.clear();
        HykbLogin.setAccount(new HykbUser("10002", "玩家二", "t2"));
        // By the time getUserInfo returns 10002, a switch event for that user has been recorded.
        // cancelSwitch then adds the cancel.
        assertEquals("10002", user.getUserInfo(a).getUID());
        HykbLogin.cancelSwitch();
        assertEquals(List.of("switch 10002/玩家二/t2", "switch cancel"), ev);
    }

    /** setGameRoleInfo and each pay (here one stopped at once by amount 0) hand the role to CheckGameRoleInfo. */
    @Test
    public void roleInfo() {
        GameRoleInfo r1 = new GameRoleInfo(), r2 = new GameRoleInfo();
        user.setGameRoleInfo(a, r1, true);
        assertSame(r1, CheckGameRoleInfo.getGameRoleInfo());
        // Amount 0 stops the pay at once, yet r2 has already been passed on as the role.
        pay.pay(a, "", "", order(0), r2);
        assertSame(r2, CheckGameRoleInfo.getGameRoleInfo());
    }

    /** The order reaches the server under the cp order id (no order id given) with 6.99 sent as 6. */
    @Test
    public void payOrder() throws Exception {
        ApiServer server = TestHost.server();
        // The user must match the id that pay reports, and isPaying is cleared in case an earlier
        // pay left it set.
        SharedDataUtil.setUserState("10001", "1", "t1");
        PayManager.Holder.INSTANCE.isPaying.set(false);
        // Moves Robolectric's clock 2 s ahead before paying, the same kind of step HykbPayTest
        // takes with tick.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 2000);
        OrderInfo o = order(6.99);
        int n = server.reports.size();
        pay.pay(a, "", "", o, null);
        // Any new report is taken as the sign that the pay has run its course.
        assertTrue(TestHost.idleUntil(() -> server.reports.size() > n));
        Field f = ApiServer.class.getDeclaredField("orders");
        f.setAccessible(true);
        // The server's private orders map is keyed by cp order id. The brace right after 6 comes
        // from the payData map's toString, which shows that total_amount was exactly 6 and not
        // 6.99.
        assertTrue(((Map<?, ?>) f.get(server)).get(o.getCpOrderID()).toString().contains("total_amount=6}"));
    }

    /** No order fails at once; order id, goods text and callback url rules. */
    @Test
    public void payRules() {
        pay.pay(a, "", "", null, null);
        // A null order fails at once with empty code and trace around the message.
        assertEquals(List.of("pay failed |没有订单信息|"), ev);
        OrderInfo o = order(0);
        pay.pay(a, "", "", o, null);
        // With no sdk order id, the cp order id is used; a given one ("sdk-1") takes its place.
        assertEquals(o.getCpOrderID(), pay.getOrderId());
        assertEquals("60钻石", pay.getGoodsDes());
        pay.pay(a, "sdk-1", "", o, null);
        assertEquals("sdk-1", pay.getOrderId());
        o.setCount(1);
        // getGoodsDes reads the order's current count: 60 gives 60钻石, while 1 drops the number,
        // without a new pay.
        assertEquals("钻石", pay.getGoodsDes());
        assertEquals("http://callback.sdk.quicksdk.net/callback/176/61234567890123456789012345678901", pay.getCallbackURL());
    }

    @Test
    public void logout() {
        user.login(a);
        user.logout(a);
        assertNull(user.getUserInfo(a));
        // Index 1 because index 0 is the login event.
        assertEquals("logout", ev.get(1));
    }

    @Test
    public void exit() {
        // exit reports straight to the exit notifier, and isShowExitDialog is false.
        sdk.exit(a);
        assertEquals(List.of("exit"), ev);
        assertFalse(sdk.isShowExitDialog());
        assertEquals("6", sdk.getSdkSubVersion());
        assertEquals("1.1.0.1", sdk.getChannelSdkVersion());
    }
}
