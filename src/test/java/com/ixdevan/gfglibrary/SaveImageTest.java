/*
 * Checks SaveImage.scanFile and the launch of GamePlayerActivity under Robolectric. scanFile
 * should insert each picture into the MediaStore, write its bytes through the content resolver,
 * delete the source file and toast. A missing source should only produce the failure toast. Each
 * test launches a fresh activity after clearing SaveImage's and UnityPlayer's static activity
 * references.
 */
package com.ixdevan.gfglibrary;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import com.easy.bugly.GamePlayerActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Both statics are cleared before launch, so the assertions see the activity this test
        // created rather than one kept from an earlier test.
        ReflectionHelpers.setStaticField(SaveImage.class, "_unityActivity", null);
        UnityPlayer.currentActivity = null;
        activity = Robolectric.buildActivity(GamePlayerActivity.class).setup().get();
    }

    /** Launching the game registers the activity with Unity and starts Bugly. */
    @Test
    public void launchGame() {
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    private File picture(String name, byte[] data) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), data);
        return file;
    }

    /** Copies to Pictures/Wanshijing via the MediaStore, deletes the source, toasts the text. */
    @Test
    public void scanFileSavesToAlbum() throws Exception {
        ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the uri ending in /2 gets a captured stream, and the test expects the second insert
        // to get that id, so out holds b.png's bytes alone.
        shadowOf(resolver).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), out);
        File a = picture("a.png", new byte[]{1}), b = picture("b.png", new byte[]{4, 5});
        SaveImage.scanFile(a.getPath(), null);
        // With null text the default success toast is shown; with text, the toast is that text
        // plus "!".
        assertEquals("已保存至相册!", ShadowToast.getTextOfLatestToast());
        SaveImage.scanFile(b.getPath(), "some text");
        assertEquals("some text!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.exists() || b.exists());
        assertArrayEquals(new byte[]{4, 5}, out.toByteArray());
        var inserts = shadowOf(resolver).getInsertStatements();
        assertEquals(2, inserts.size());
        // The second insert row carries the album path and the source's file name.
        var values = inserts.get(1).getContentValues();
        assertEquals("Pictures/Wanshijing", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("b.png", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    /** A missing source shows the failure toast and deletes nothing. */
    @Test
    public void scanFileOfMissingFileFails() throws Exception {
        File keep = picture("keep.png", new byte[]{1});
        SaveImage.scanFile(new File(activity.getCacheDir(), "missing.png").getPath(), "some text");
        assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
        // The failure path must not delete other files in the same cache dir.
        assertTrue(keep.exists());
    }

    @Test
    public void sub() {
        assertEquals(4, JavaCTest.Instance().Sub(7, 3));
    }
}
