/*
 * Checks how GlobalManager picks its API environment. A new instance starts on the official
 * config, the online official mode adds no header, and the online test mode adds env=onlinetest.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import support.TestHost;

@RunWith(RobolectricTestRunner.class)
public class GlobalManagerTest {

    @After
    public void restore() {
        // GlobalManager is a singleton shared by every test, so test mode is put back after each
        // one.
        GlobalManager.getInstance().setApiTestMode();
    }

    private static Map<String, String> headers() {
        Map<String, String> h = new HashMap<>();
        GlobalManager.getInstance().handlerApiHeader(h);
        return h;
    }

    /** Official by default; test mode uses hykb.api.url; only the online test mode adds the env header. */
    @Test
    public void apiEnvironments() {
        // Built by reflection to see the default config without disturbing the shared instance.
        GlobalManager fresh = ReflectionHelpers.callConstructor(GlobalManager.class);
        assertTrue(fresh.getApiConfig() instanceof OfficialApiConfig);
        GlobalManager gm = GlobalManager.getInstance();
        gm.setApiOnlineOfficial();
        assertTrue(headers().isEmpty());
        gm.setApiOnlineTestMode();
        assertEquals(Map.of("env", "onlinetest"), headers());
        // A null map must be accepted without throwing.
        gm.handlerApiHeader(null);
        String url = TestHost.server().url();
        assertEquals(url, gm.getApiConfig().apiSDK3839Host().url);
        assertTrue(headers().isEmpty());
    }
}
