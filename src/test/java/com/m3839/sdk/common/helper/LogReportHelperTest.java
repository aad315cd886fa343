/*
 * Checks LogReportHelper.reportLog against the local server. The first report of an action is
 * filled with game and user fields and posted; an immediate repeat is not.
 */
package com.m3839.sdk.common.helper;

import static org.junit.Assert.*;

import android.os.Build;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.util.SharedDataUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;
import support.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LogReportHelperTest {

    private static Map<String, Object> report(String action) {
        // The map is mutable because reportLog adds fields to it; the test reads it back to see
        // whether the report was taken.
        Map<String, Object> map = new HashMap<>(Map.of(LogReportHelper.ACTION, action));
        LogReportHelper.reportLog(map, new HashMap<>(), null);
        return map;
    }

    /** Posts action, gameId, userId, osVersion and device; the same action again within 3 s is dropped. */
    @Test
    public void reportLogWithCoolDown() throws Exception {
        ApiServer server = TestHost.server();
        CommonMananger.getInstance().init(RuntimeEnvironment.getApplication(), "27788");
        SharedDataUtil.setUserState("42", "1", "tok");
        // nanoTime makes the action unique, so no cool-down left from earlier runs or tests
        // applies.
        String action = "t1-report-" + System.nanoTime(), other = action + "-other";
        report(action);
        assertFalse(report(action).containsKey("gameId"));
        report(other);
        // other is sent after the repeats, and its arrival is taken as the sign that the earlier
        // requests were handled; the short sleep adds margin before counting.
        assertTrue(TestHost.idleUntil(() -> server.logs.stream().anyMatch(p -> other.equals(p.get("action")))));
        Thread.sleep(300);
        List<Map<String, String>> sent = server.logs.stream()
                .filter(p -> action.equals(p.get("action"))).collect(Collectors.toList());
        assertEquals(1, sent.size());
        assertEquals(Map.of("action", action, "gameId", "27788", "userId", "42",
                "osVersion", "" + Build.VERSION.SDK_INT, "device", Build.MODEL), sent.get(0));
    }
}
