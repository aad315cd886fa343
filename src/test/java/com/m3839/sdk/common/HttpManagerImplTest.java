/*
 * Runs GlobalManager's HTTP manager against the local server's sdkLog/ endpoint, which echoes the
 * request back under data, headers included. Every call's result goes to one shared listener.
 * data() and error() wait for that result, check it, then reset it for the next request, so
 * requests in a test are made one at a time.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.*;

import android.os.Looper;

import com.m3839.sdk.common.http.IHttpManager;
import com.m3839.sdk.common.http.listener.OnHttpRequestListener;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestHost;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerImplTest {

    private final AtomicReference<String> body = new AtomicReference<>();
    /**
     * offMain counts success callbacks that arrive off the main looper; data() requires it to stay
     * 0.
     */
    private final AtomicInteger error = new AtomicInteger(), offMain = new AtomicInteger();
    private final OnHttpRequestListener listener = new OnHttpRequestListener() {
        public void onResponseSuccess(String result) {
            if (Looper.myLooper() != Looper.getMainLooper()) offMain.incrementAndGet();
            body.set(result);
        }

        public void onResponseError(int code, String message) {
            error.set(code);
        }
    };
    /**
     * The name holds a space, & and =, so it round-trips only if the client encodes query and form
     * values.
     */
    private final Map<String, Object> params = new HashMap<>(Map.of("a", "1", "name", "中 文&="));
    private final Map<String, String> headers = Map.of("X-test", "yes");
    private IHttpManager http;
    private String url;

    @Before
    public void setUp() {
        url = TestHost.server().url() + "sdkLog/";
        http = GlobalManager.getInstance().getHttpManager();
    }

    private JSONObject data() throws Exception {
        assertTrue(TestHost.idleUntil(() -> body.get() != null));
        assertEquals(0, offMain.get());
        // getAndSet(null) clears the body, so the next idleUntil waits for a new response rather
        // than seeing this one.
        JSONObject data = new JSONObject(body.getAndSet(null)).getJSONObject("data");
        assertEquals("中 文&=", data.getString("name"));
        return data;
    }

    private int error() throws Exception {
        assertTrue(TestHost.idleUntil(() -> error.get() != 0));
        // Reset to 0, which the wait treats as no error having arrived yet.
        return error.getAndSet(0);
    }

    @Test
    public void get() throws Exception {
        http.requestGet(url, params, listener);
        assertEquals("1", data().getString("a"));
        http.requestGet(url, params, headers, listener);
        assertEquals("yes", data().getJSONObject("headers").getString("X-test"));
    }

    @Test
    public void postForm() throws Exception {
        http.requestPost(url, params, listener);
        assertEquals("1", data().getString("a"));
        http.requestPost(url, params, headers, listener);
        assertEquals("yes", data().getJSONObject("headers").getString("X-test"));
    }

    @Test
    public void postJson() throws Exception {
        // The JSON body's number 5 comes back in the echoed data and is read as the string "5".
        http.requestPost(url, new JSONObject().put("name", "中 文&=").put("n", 5), listener);
        assertEquals("5", data().getString("n"));
    }

    /** A status other than 200 goes to onResponseError; nothing listening gives -4001 (POST), -4000 (GET). */
    @Test
    public void errors() throws Exception {
        http.requestGet(url + "x/", params, listener);
        assertEquals(404, error());
        http.requestPost(url + "x/", params, headers, listener);
        assertEquals(404, error());
        String dead;
        // Port 0 picks a free port. The socket closes at the end of the block, so nothing listens
        // there when the requests are made.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        http.requestPost(dead, params, listener);
        assertEquals(-4001, error());
        http.requestPost(dead, new JSONObject(), listener);
        assertEquals(-4001, error());
        http.requestGet(dead, params, listener);
        assertEquals(-4000, error());
    }
}
