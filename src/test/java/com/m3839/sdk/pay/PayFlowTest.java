/*
 * Drives the pay flow parts one at a time. configAnswers feeds raw JSON through PayConfigCallback,
 * PayConfigLoadListener and PayConfigPresenter into PayConfigFlow. orderAnswers runs PayPresenter
 * first against the ApiServer and then against a scripted IPayModel. platformResults passes
 * channel results to PayPlatformHandler. Ends of the flow land in ends as code:msg, through rec or
 * the flow's listener. setUp signs in a new user id for each test.
 */
package com.m3839.sdk.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import apiserver.ApiServer;
import support.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    private final List<String> ends = new CopyOnWriteArrayList<>();
    /**
     * Built with null. Only onPayFinish is overridden, so each end of a pay page is recorded as
     * code:msg.
     */
    private final PayOrderCallback rec = new PayOrderCallback(null) {
        @Override
        public void onPayFinish(int code, String msg) {
            ends.add(code + ":" + msg);
        }
    };
    private ApiServer server;
    private Activity act;
    private PayConfig cfg;
    /**
     * Returned by the scripted view's isFinishing; orderAnswers turns it on only for the last
     * scripted code.
     */
    private boolean finishing;

    @Before
    public void setUp() {
        server = TestHost.server();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        CommonMananger.getInstance().init(act, "27788");
        SharedDataUtil.setUserState("u" + System.nanoTime(), "1", "tok");
    }

    /** payConfig/ answers: 1000 gives 41000 with the config; 2003, 2102 (maintenance text), 2191 and transport failures end the flow. */
    @Test
    public void configAnswers() {
        // The listener keeps the last config it got, so cfg shows whether an answer produced one.
        PayConfigFlow flow = new PayConfigFlow(act, (d, c, m) -> {
            cfg = d;
            ends.add(c + ":" + m);
        });
        PayConfigCallback cb = new PayConfigCallback(null, new PayConfigLoadListener(new PayConfigPresenter(flow)));
        // The server's code 1000 becomes end code 41000 with the parsed config, as the expected
        // list shows.
        cb.onResponseSuccess("{\"code\":1000,\"data\":{\"moneyRate\":\"10\",\"moneyName\":\"元宝\",\"contact\":\"QQ\","
                + "\"channels\":[\"alipay\"],\"retries\":[\"1\",\"3\"]}}");
        assertEquals("10 元宝 QQ [alipay] [1, 3]", cfg.moneyRate + " " + cfg.moneyName + " " + cfg.contact + " " + cfg.channels + " " + cfg.retries);
        cb.onResponseSuccess("{\"code\":2003,\"msg\":\"关闭\"}");
        assertNull(cfg);
        // For 2102 both the toast and the end message take maintenanceContent, not msg.
        cb.onResponseSuccess("{\"code\":2102,\"msg\":\"x\",\"data\":{\"maintenanceContent\":\"维护中\"}}");
        assertEquals("维护中", ShadowToast.getTextOfLatestToast());
        cb.onResponseSuccess("{\"code\":2191,\"msg\":\"忙\"}");
        assertEquals("忙", ShadowToast.getTextOfLatestToast());
        cb.onResponseError(-1, "断开");
        assertNull(cfg);
        // Once the activity is finishing, a further answer produces no end, which is why the
        // expected list stops at -1.
        act.finish();
        cb.onResponseSuccess("{\"code\":2003}");
        assertEquals(Arrays.asList("41000:支付配置加载成功", "2003:关闭", "2102:维护中", "2191:忙", "-1:断开"), ends);
    }

    /** payOrder/: a new order reaches onOrderCreated; a repeat ends the page with that order's state; 2102, 2003, others and failures are errors. */
    @Test
    public void orderAnswers() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        IPayView view = new IPayView() {
            public void onOrderCreated(PayOrder o) { seen.add(o.orderId + " " + o.status + o.statusMsg + " " + o.payData.orderString); }
            public void onPayError(int c, String m) { seen.add("error " + c + m); }
            public void onSdkClosed(int c, String m) { seen.add("closed " + c + m); }
            public void onOrderStatus(PayOrder o) { seen.add("status"); }
            public boolean isFinishing() { return finishing; }
            public void showNetworkBadDialog() { }
        };
        PayOrderInfo info = new PayOrderInfo();
        info.orderId = "cp" + System.nanoTime();
        info.goodsName = "钻石";
        info.money = 6;
        new PayPresenter(view).requestPay(info, "alipay");
        assertTrue(TestHost.idleUntil(() -> !seen.isEmpty()));
        String id = seen.get(0).split(" ")[0];
        // The first request creates the order: a server id starting with HY, status 0 with 未支付,
        // and an orderString whose out_trade_no is the cp order id.
        assertTrue(seen.get(0), id.startsWith("HY") && seen.get(0).startsWith(id + " 0未支付 out_trade_no=" + info.orderId + "&"));
        // The same cp order id is sent again, so the server answers 2106 with the stored order.
        // The page ends with that order's status and message and takes over its order id.
        PayPlatformPage page = new PayPlatformPage(act, null, info, rec);
        new PayPresenter(page).requestPay(info, "alipay");
        assertTrue(TestHost.idleUntil(() -> !ends.isEmpty()));
        assertEquals("0:未支付", ends.get(0));
        assertEquals(id, page.orderId);
        seen.clear();
        PayPresenter p = new PayPresenter(view);
        for (int code : new int[]{2102, 2003, 2001, 1}) {
            finishing = code == 1;
            // The scripted model answers every request twice, first with success and then with
            // failure, so both listener paths run for each code.
            p.model = (IPayModel) (i, r, l) -> {
                PayOrderResponse b = new PayOrderResponse();
                b.setCode(code);
                b.setMsg("m");
                l.loadSuccess(b);
                l.loadFailure(-code, "f");
            };
            p.requestPay(info, "alipay");
        }
        // 2102 and 2001 arrive as errors and 2003 closes the SDK, while every failure is an error
        // with the negated code. Code 1 adds nothing because finishing is true for it.
        assertEquals(Arrays.asList("error 2102m", "error -2102f", "closed 2003m", "error -2003f", "error 2001m", "error -2001f"), seen);
    }

    /** PayPlatformHandler: 9001 keeps the page open and waiting; other codes end it and report the text ("ok" for 1000). */
    @Test
    public void platformResults() throws Exception {
        // The page is built with null info. The test fills in the views itself and shows a dialog
        // so that its closing can be asserted.
        PayPlatformPage page = new PayPlatformPage(act, null, null, rec);
        page.statusText = new TextView(act);
        page.progressBar = new ProgressBar(act);
        page.progressBar.setVisibility(View.GONE);
        page.dialog = new Dialog(act);
        page.dialog.show();
        String id = "HYT" + System.nanoTime();
        page.orderId = id;
        PayPlatformHandler h = new PayPlatformHandler(page);
        // 9001 puts the message into the status text and makes the progress bar visible. It leaves
        // the dialog showing and records no end.
        h.onPayResult(false, "9001", "处理中");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("处理中", page.statusText.getText().toString());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertTrue(page.dialog.isShowing() && ends.isEmpty());
        String[][] results = {{"9000", "支付成功"}, {"1000", "x"}, {"6001", "取消支付操作"}};
        for (int n = 0; n < 3; n++) {
            // Only the 9000 result is passed with the first argument true.
            h.onPayResult(n == 0, results[n][0], results[n][1]);
            int k = n + 1;
            // Waiting for the report count to reach k after each result keeps the reports in the
            // same order as the results.
            assertTrue(TestHost.idleUntil(() -> server.reports.stream().filter(r -> id.equals(r.get("orderId"))).count() == k));
        }
        assertFalse(page.dialog.isShowing());
        assertEquals(Arrays.asList("9000:支付成功", "1000:x", "6001:取消支付操作"), ends);
        // The report for 1000 carries "ok" while its end keeps the given text "x"; the other two
        // report their own text.
        assertEquals(Arrays.asList("支付成功", "ok", "取消支付操作"),
                server.reports.stream().filter(r -> id.equals(r.get("orderId"))).map(r -> r.get("msg")).collect(Collectors.toList()));
    }
}
