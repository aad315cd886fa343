/*
 * Copies an image file into the shared Pictures/Wanshijing album on Android and reports the
 * outcome with a toast. The Unity activity is found by reflection and cached, and scanFile uses it
 * both for the application context and for every toast. scanFile first asks MediaStore for a new
 * image entry; if that insert yields null, it writes straight into the public Pictures directory
 * and asks the media scanner to index the copy. The source file is deleted only after a copy
 * succeeds.
 */
package com.ixdevan.gfglibrary;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLConnection;

public class SaveImage {

    /**
     * Reassigned on every scanFile call, so it holds the application context from the latest call.
     */
    public static Context context;

    /**
     * Filled by getActivity on its first successful lookup and reused after that.
     */
    private static Activity _unityActivity;
    /**
     * Album folder name under Pictures, shared by both save paths in scanFile.
     */
    private static String DIRECTORY_WANSHIJING = "Wanshijing";

    private static Activity getActivity()
    {
        // A failed lookup swallows the exception and leaves the cache null, so the next call tries
        // the reflection again.
        if(_unityActivity == null)
        {
            try
            {
                final Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
                final Field currentActivityField = unityPlayerClass.getDeclaredField("currentActivity");
                // currentActivity is read as a static field, so the object passed to get is
                // ignored.
                _unityActivity = (Activity)currentActivityField.get(unityPlayerClass);
            }
            catch(final ClassNotFoundException ignored) {}
            catch(final IllegalAccessException ignored) {}
            catch(final NoSuchFieldException ignored) {}
        }

        return _unityActivity;
    }

    /**
     * Returns true only when UnitySendMessage was reached and returned; any of the caught
     * reflection failures gives false.
     */
    boolean callUnity(final String gameObject, final String methodName, final String message)
    {
        try
        {
            final Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            Method sendMessageMethod = unityPlayerClass.getMethod("UnitySendMessage",String.class, String.class, String.class);
            sendMessageMethod.invoke(unityPlayerClass, gameObject, methodName, message);
            return true;
        }
        catch(final ClassNotFoundException ignored) {}
        catch (final NoSuchMethodException ignored) {}
        catch (final IllegalAccessException ignored) {}
        catch (final InvocationTargetException ignored) {}

        return false;
    }

    /** Create a directory for saving images */
    @Nullable
    File getAppSpecificAlbumStorageDir(Context context, String albumName) {
        // Get the pictures directory that's inside the app-specific directory on
        // external storage.
        File file = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), albumName);
        // A failed mkdirs only shows a toast; the File is still returned whether or not the
        // directory exists.
        if (!file.exists() && !file.mkdirs()) {
            Toast.makeText(getActivity(), "Directory not created", Toast.LENGTH_SHORT).show();
        }
        return file;
    }


    /**
     * Copies the file at path into Pictures/Wanshijing, then deletes the source and toasts message
     * with "!" appended; after a copy failure the source is kept.
     */
    public static void scanFile(String path , String message){
        // A null message falls back to the default success text.
        if (message == null)
            message = "已保存至相册";  // 已保存至相册

        context = getActivity().getApplicationContext();

        File file = new File(path);// 相片文件
        String photoName = file.getName();// 相片名称
        String addr = file.getPath();// 相片地址

        // For a source such as /x/shot.png, MediaStore files the entry as
        // Pictures/Wanshijing/shot.png.
        String storePath = Environment.DIRECTORY_PICTURES + File.separator + DIRECTORY_WANSHIJING;

        //相片MIME类型
        String fileType = getMimeType(file);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, photoName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, fileType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, storePath);

        //关键代码,将ContentValues转换为Uri
        ContentResolver cr = context.getContentResolver();
        // A null Uri means MediaStore created no entry, which selects the direct-file branch
        // below.
        Uri imageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);
        if (imageUri == null) {// 路径获取失败

            // Absolute path of the same album folder, created if needed, so both branches land in
            // the same place.
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + DIRECTORY_WANSHIJING;
            File directory = new File(filePath);

            if (!directory.exists()) {
                directory.mkdirs();
            }
            filePath+= File.separator + photoName;
            File photo = new File(filePath);//这里的path为图片路径
            try (FileOutputStream outputStream = new FileOutputStream( photo);
                 FileInputStream inputStream = new FileInputStream(addr)) {
                byte[] buff = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
                // Closing before the broadcast ensures the bytes are written out before the
                // scanner reads the file; the later automatic close is then harmless.
                inputStream.close();
                outputStream.close();
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(filePath))));//通知媒体库扫描该文件
                // The "!" suffix is added only when the copy finishes, so the final toast reads,
                // for example, "已保存至相册!".
                message+="!";
            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partly written copy and returns early, so the source file is kept
                // and no success toast appears.
                photo.delete();
                Toast.makeText(getActivity(), "保存失败。", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        else {

            try (OutputStream outputStream = cr.openOutputStream(imageUri);
                 FileInputStream inputStream = new FileInputStream(addr)) {
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, len);
                }
                inputStream.close();
                outputStream.close();
                message+="!";
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes the MediaStore row created by the insert, so a failed copy leaves no
                // empty album entry.
                cr.delete(imageUri, null, null);
                Toast.makeText(getActivity(), "保存失败！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Reached only after one of the two copies succeeds, since both failure paths return
        // first.
        file.delete();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

    }

    //获取文件MimeType
    public static String getMimeType(File file) {
        // Guesses the type from the file name's extension alone, for example "shot.png" gives
        // "image/png"; an unknown extension gives null.
        return URLConnection.getFileNameMap().getContentTypeFor(file.getName());
    }
}
