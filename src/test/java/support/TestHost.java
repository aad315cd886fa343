/*
 * Helpers shared by the Robolectric tests. server() hands out one ApiServer per JVM and points the
 * SDK at it again on every call. idleUntil pumps the main looper while background network work
 * finishes.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.m3839.sdk.common.GlobalManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Test helpers: one API server stand-in for the whole run (LogReportHelper keeps the url it first
 * reads), and a bounded wait that idles the main looper.
 */
public class TestHost {

    /**
     * Static and never stopped here, so the server and its recorded reports live across tests;
     * tests filter reports by their own ids.
     */
    private static ApiServer server;

    /** Starts the server once and points the SDK at it (again, after the start ran its own). */
    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("hykb.api.url", server.url());
        GlobalManager.getInstance().setApiTestMode();
        return server;
    }

    /** Idles the main looper until the condition holds; false after 20 s. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses the wall clock, so advancing the main looper's clock by 100 ms per
        // round does not shorten the 20 s limit. The 20 ms real sleep gives the HTTP threads time
        // to answer.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return true;
    }
}
