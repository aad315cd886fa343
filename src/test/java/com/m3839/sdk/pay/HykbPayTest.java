/*
 * Runs HykbPay and the channel PayAdapter against the shared ApiServer from TestHost. setUp gives
 * every test a new user id so server reports can be filtered per test, and resets PayManager's
 * shared flow and paying flag. Every pay that must reach the checks is preceded by tick, which
 * moves the clock 1.1 s ahead. Result codes from pay callbacks collect in codes in call order, and
 * the last assertion compares the whole list.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.ConditionUtils;
import com.m3839.sdk.common.util.SharedDataUtil;
import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.haoyoukuaibao.PayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import support.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HykbPayTest {
    private final List<Integer> codes = new ArrayList<>();
    private ApiServer server;
    private Activity act;
    private String uid;

    @Before
    public void setUp() {
        server = TestHost.server();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger.getInstance().init(act, "27788");
        // nanoTime makes the id unique, so reports() picks out only this test's entries from the
        // server used by all tests.
        uid = "u" + System.nanoTime();
        SharedDataUtil.setUserState(uid, "1", "tok");
        // PayManager.Holder.INSTANCE is one shared object, so any flow and paying flag left by an
        // earlier test are dropped here.
        PayManager.Holder.INSTANCE.flow = null;
        PayManager.Holder.INSTANCE.isPaying.set(false);
        ConditionUtils.isFastDoubleClick();
    }

    private static void tick() {
        // Advances Robolectric's clock, not the wall clock, by 1100 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
    }

    private void pay(String goods, int money, String orderId) {
        HykbPayInfo i = new HykbPayInfo();
        i.goodsName = goods;
        i.money = money;
        i.cpOrderId = orderId;
        // The callback keeps only the code; message and extra data are ignored.
        HykbPay.pay(act, i, (c, m, x) -> codes.add(c));
    }

    /** PayAdapter.pay: config, order, Alipay (unpaid), report, then PayNotifier.onFailed; a second pay runs too. */
    @Test
    public void channelPayEndsUnpaid() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String s, String c, String e) { seen.add("ok"); }
            public void onCancel(String c) { seen.add("cancel"); }
            public void onFailed(String c, String m, String t) { seen.add(c + "|" + m); }
        });
        // The cp order id carries nanoTime plus the loop number, so the server, which keys orders
        // by cp order id, creates a new order each time instead of answering that it already
        // exists.
        String cp = "cp" + System.nanoTime();
        // The second pass checks that a new pay can start after the first has ended with onFailed.
        for (int n = 1; n <= 2; n++) {
            tick();
            OrderInfo o = new OrderInfo();
            o.setCpOrderID(cp + n);
            o.setGoodsName("钻石");
            o.setAmount(6);
            PayAdapter.getInstance().pay(act, "", "", o, new GameRoleInfo());
            int k = n;
            assertTrue(TestHost.idleUntil(() -> seen.size() == k));
            // onFailed's code argument carries the cp order id and its message starts with code
            // 5000 or 4000 followed by a tab.
            assertTrue(seen.get(n - 1), seen.get(n - 1).matches(cp + n + "\\|code (5000|4000)\tmsg .*"));
        }
        // Two reports for this user, one per pay. The first carries a server-made HY order id and
        // the second the game id given to init.
        assertTrue(TestHost.idleUntil(() -> reports().size() == 2));
        assertTrue(reports().get(0).get("orderId").startsWith("HY"));
        assertEquals("27788", reports().get(1).get("gameId"));
    }

    /**
     * This user's payReport/ requests, in the order the server received them.
     */
    private List<Map<String, String>> reports() {
        return server.reports.stream().filter(r -> uid.equals(r.get("userId"))).collect(Collectors.toList());
    }

    /** Each PayParamValidator check stops the pay with its own code; limits are inclusive; a missing hykb_pay.ini only toasts. */
    @Test
    public void payChecksStopWithOwnCode() throws Exception {
        // Clearing the context by reflection makes the first pay meet an uninitialised SDK; init
        // is redone right after it.
        Field f = CommonMananger.class.getDeclaredField("context");
        f.setAccessible(true);
        f.set(CommonMananger.getInstance(), null);
        tick();
        pay("钻石", 6, "o1");
        CommonMananger.getInstance().init(act, "27788");
        tick();
        pay("", 6, "o1");
        // This repeat comes without a tick; the two empty-name pays add only one code to the list.
        pay("", 6, "o1");
        // Each row breaks one rule just past its limit: a 17-character name, money 0 and 50001,
        // and an empty and a 129-character order id. The PayOrderInfo below sits exactly on the
        // limits 16, 50000 and 128.
        String[][] bad = {{"a".repeat(17), "6", "o1"}, {"钻石", "0", "o1"}, {"钻石", "50001", "o1"},
                {"钻石", "6", ""}, {"钻石", "6", "1".repeat(129)}};
        for (String[] b : bad) {
            tick();
            pay(b[0], Integer.parseInt(b[1]), b[2]);
        }
        PayOrderInfo p = new PayOrderInfo();
        p.goodsName = "a".repeat(16);
        p.money = 50000;
        p.orderId = "1".repeat(128);
        tick();
        // Called directly on the limit values, the check with the activity returns false, while
        // with a null activity it returns true. Between them these two calls add the single 3001
        // in the list.
        assertFalse(PayParamValidator.checkPayParams(act, p, b -> codes.add(b.getCode())));
        assertTrue(PayParamValidator.checkPayParams(null, p, b -> codes.add(b.getCode())));
        SharedDataUtil.clearCache();
        tick();
        pay("钻石", 6, "o1");
        // The current NetworkInfo is saved, replaced by null to show no connection, and put back
        // before the toast is asserted.
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tick();
        pay("钻石", 6, "o1");
        shadowOf(cm).setActiveNetworkInfo(ni);
        assertEquals(act.getString(com.m3839.sdk.common.R.string.hykb_common_network_bad), ShadowToast.getTextOfLatestToast());
        // getAssets returns the system assets, which hold no hykb_pay.ini of this app.
        Activity noIni = new Activity() {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        tick();
        PayManager.Holder.INSTANCE.pay(noIni, p, b -> codes.add(-1));
        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        // Codes arrive in call order. The missing-ini pay adds none, since its callback would have
        // added -1.
        assertEquals(Arrays.asList(3003, 3004, 3005, 3006, 3007, 3008, 3009, 3001, 3010, 3002), codes);
    }
}
