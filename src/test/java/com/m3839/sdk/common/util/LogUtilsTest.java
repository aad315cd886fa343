/*
 * Robolectric tests for LogUtils. Each test starts with CommonMananger initialised, logging
 * switched on and today's log cleared. The tests check three things: written lines are stored
 * unreadable but exported as plain text, a log call made before init does not throw, and
 * clearExpired deletes only old files that carry the package prefix. The directory from
 * getLogDirectory is used both to find the export file and to plant the aged files.
 */
package com.m3839.sdk.common.util;

import static org.junit.Assert.*;

import android.app.Application;

import com.m3839.sdk.common.CommonMananger;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fixed once per test instance, so setUp, the reads, the export and the clear all name the
     * same Date value.
     */
    private final Date today = new Date();
    private File dir;

    @Before
    public void setUp() {
        CommonMananger.getInstance().init(app, "27788");
        LogUtils.setLog(true);
        dir = LogUtils.getLogDirectory(app);
        // Clearing first means later assertions see only this test's lines, not ones written
        // earlier on the same day.
        LogUtils.clearLogText(today);
    }

    /** Lines are stored encrypted; exportLog writes them readable to <name>_data.txt. */
    @Test
    public void writeReadExportClear() throws Exception {
        LogUtils.i("T1Tag", "hello 你好");
        LogUtils.e("T1Tag", "bad thing");
        String stored = LogUtils.getLogText(today);
        // The stored text must hold something but not the plain word, which is how the test tells
        // that lines are kept encoded.
        assertFalse(stored.isEmpty() || stored.contains("hello"));
        LogUtils.exportLog(today);
        String export = Files.readString(new File(dir, LogUtils.getLogFileName(app, today) + "_data.txt").toPath());
        // The pattern allows other lines before, between and after the two entries, and pins each
        // entry to LEVEL HH:MM:SS tag message.
        assertTrue(export, export.matches("(?s)(.*\n)?INFO \\d\\d:\\d\\d:\\d\\d T1Tag hello 你好\n(.*\n)?ERROR \\d\\d:\\d\\d:\\d\\d T1Tag bad thing\n.*"));
        LogUtils.clearLogText(today);
        assertEquals("", LogUtils.getLogText(today));
        // Date(0) names a day with no log file, which gives the fixed not-found text rather than
        // an empty string.
        assertEquals("未找到对应的日志文件", LogUtils.getLogText(new Date(0)));
    }

    /** A log call before CommonMananger.init must not throw. */
    @Test
    public void logBeforeInit() {
        // Nulling the context by reflection and resetting lastDate recreates the state before
        // init; the finally block re-runs init so later tests still find an initialised manager
        // even if the call throws.
        ReflectionHelpers.setField(CommonMananger.getInstance(), "context", null);
        LogUtils.lastDate = null;
        try {
            LogUtils.i("T1Tag", "early");
        } finally {
            CommonMananger.getInstance().init(app, "27788");
        }
    }

    /** Removes package-prefixed files older than 20 days, keeps newer and foreign ones. */
    @Test
    public void clearExpired() throws Exception {
        // Ages of 21 and 19 days sit on either side of the 20-day limit. The foreign file is older
        // still but lacks the package prefix.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        String pkg = app.getPackageName();
        File old = file(pkg + "_anti_old.txt", now - 21 * day), kept = file(pkg + "_anti_new.txt", now - 19 * day),
                foreign = file("other_old.txt", now - 30 * day);
        LogUtils.clearExpired();
        // clearExpired may finish after it returns, so the test polls up to 200 × 50 ms = 10 s for
        // the old file to go. It then waits 200 ms more so that a wrongly deleted file would also
        // have time to vanish.
        for (int i = 0; i < 200 && old.exists(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        assertFalse(old.exists());
        assertTrue(kept.exists() && foreign.exists());
    }

    /**
     * Writes a one-byte file into the log directory and backdates it; the assert fails the test if
     * the file system refuses the timestamp.
     */
    private File file(String name, long time) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[]{1});
        assertTrue(f.setLastModified(time));
        return f;
    }
}
