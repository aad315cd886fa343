/*
 * Robolectric tests for SharedDataUtil's stored user state. setUp initialises CommonMananger and
 * calls clearCache, so each test starts from empty values. The tests cover round-tripping of id,
 * type, token, nick and first login time, an idcard status kept per user id, and what clearCache
 * removes.
 */
package com.m3839.sdk.common.util;

import static org.junit.Assert.*;

import com.m3839.sdk.common.CommonMananger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedDataUtilTest {

    @Before
    public void setUp() {
        CommonMananger.getInstance().init(RuntimeEnvironment.getApplication(), "27788");
        SharedDataUtil.clearCache();
    }

    @Test
    public void userState() {
        // Non-ASCII text in the token and nick checks that stored values come back unchanged.
        SharedDataUtil.setUserState("42", "1", "tok-中");
        assertEquals("42", SharedDataUtil.getUserId());
        assertEquals("1", SharedDataUtil.getType());
        assertEquals("tok-中", SharedDataUtil.getToken());
        SharedDataUtil.setUserNick("玩家");
        assertEquals("玩家", SharedDataUtil.getUserNick());
        SharedDataUtil.setLoginFirstTime(1700000000000L);
        assertEquals(1700000000000L, SharedDataUtil.getLoginFirstTime());
    }

    @Test
    public void idcardStatusPerUser() {
        SharedDataUtil.setUserState("42", "1", "t");
        SharedDataUtil.setUserIdcardStatus(2);
        // The status 2 was set while 42 was current. Switching to 43 reads the default 0, and
        // switching back to 42 reads 2 again, so the value is keyed by user id.
        SharedDataUtil.setUserState("43", "1", "t");
        assertEquals(0, SharedDataUtil.getUserIdcardStatus());
        SharedDataUtil.setUserState("42", "1", "t");
        assertEquals(2, SharedDataUtil.getUserIdcardStatus());
    }

    @Test
    public void clearCache() {
        SharedDataUtil.setUserState("42", "1", "t");
        SharedDataUtil.setUserNick("玩家");
        SharedDataUtil.setUserIdcardStatus(1);
        SharedDataUtil.setLoginFirstTime(5);
        // After clearCache, strings read as "" and numbers as 0. User 42's idcard status is also
        // gone when 42 returns, so per-user entries are cleared as well.
        SharedDataUtil.clearCache();
        assertEquals("", SharedDataUtil.getUserId());
        assertEquals("", SharedDataUtil.getUserNick());
        assertEquals(0, SharedDataUtil.getLoginFirstTime());
        SharedDataUtil.setUserState("42", "1", "t");
        assertEquals(0, SharedDataUtil.getUserIdcardStatus());
    }
}
