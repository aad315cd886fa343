/*
 * Keeps a per-day log file of encrypted entries under the app's external "logs" directory and
 * mirrors entries to Logcat in debug mode. i and e call writeLog, which gets the directory from
 * getLogDirectory and the file name from getLogFileName, then appends one AES line per entry.
 * exportLog turns a day's file back into a plain text copy, getLogText and clearLogText read or
 * empty it, and clearExpired deletes old files on a pool thread. The static logEnabled flag gates
 * every public read, write, export and clear, and contexts come from CommonMananger.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.util.Log;

import com.m3839.sdk.common.CommonMananger;
import com.m3839.sdk.common.EncryptHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类
 *
 */
public class LogUtils {

    /**
     * Key and IV shared by writeLog and exportLog; changing them leaves files written earlier
     * undecodable by exportLog.
     */
    private static final String ENCRYPT_KEY = "YOUR_AES_KEY";
    private static final String ENCRYPT_IV = "YOUR_AES_IV";

    /**
     * SimpleDateFormat is not thread-safe; both formatters are shared statics, and the
     * synchronized methods serialize their use among themselves.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /**
     * Controls only the Logcat copy in i and e; file writing depends on logEnabled alone.
     */
    public static boolean debugMode;
    public static boolean logEnabled = true;
    /**
     * Cache used by getLogFileName: the yyyyMMdd string of the last name built, and that name.
     */
    public static String lastDate;
    public static String logFileName;

    /**
     * Appends one entry, "TYPE HH:mm:ss tag text\n", to the current day's file, AES-encrypted and
     * Base64-encoded as a single line (see exportLog). Nothing is written when logging is off or
     * no log directory exists, and errors are swallowed.
     */
    public static synchronized void writeLog(String type, String tag, String text) {
        if (!logEnabled) {
            return;
        }
        Date date = new Date();
        // With no context, getLogDirectory returns null and nothing is written.
        Context context = CommonMananger.getInstance().getContext();
        FileOutputStream fos = null;
        try {
            File dir = getLogDirectory(context);
            if (dir != null) {
                String targetLogFileName = getLogFileName(context, date);
                // Append mode keeps the day's earlier entries.
                fos = new FileOutputStream(dir + "/" + targetLogFileName, true);
                String logText = type + " " +
                        timeFormat.format(date) + " " +
                        tag + " " +
                        text + "\n";
                // The outer newline lets exportLog read entries back one per readLine; the inner
                // one survives decoding and separates the plain text.
                fos.write((EncryptHelper.aesEncode(ENCRYPT_KEY, ENCRYPT_IV, logText) + "\n").getBytes());
                fos.flush();
            }
        } catch (Exception ignored) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * 清除过期日志
     */
    public static void clearExpired() {
        if (!logEnabled) {
            return;
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = CommonMananger.getInstance().getContext();
                    if (context != null) {
                        File dir = getLogDirectory(context);
                        // A null directory throws inside the try, and the task ends silently.
                        final File[] files = dir.listFiles();
                        if (files != null) {
                            // Twenty days: 20 × 60 × 60 × 24 × 1000 = 1,728,000,000 ms before now.
                            long expireTime = 20 * 60 * 60 * 24 * 1000L;
                            long endTime = System.currentTimeMillis() - expireTime;
                            for (File file : files) {
                                // Only names with this app's package prefix, which getLogFileName
                                // always uses, are candidates; exported "_data.txt" copies share
                                // the prefix and age out too.
                                if (file.getName().startsWith(context.getPackageName()) &&
                                        file.lastModified() < endTime) {
                                    file.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public static synchronized void clearLogText(Date date) {
        if (!logEnabled) {
            return;
        }
        File dir = getLogDirectory(CommonMananger.getInstance().getContext());
        String targetLogFileName = getLogFileName(CommonMananger.getInstance().getContext(), date);
        FileOutputStream fout = null;
        try {
            // Opening without append truncates the day's file to zero bytes, creating it if
            // absent.
            fout = new FileOutputStream(dir + "/" + targetLogFileName);
            fout.write("".getBytes());
            fout.flush();
        } catch (Exception ignored) {
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static void e(String tag, String text) {
        writeLog("ERROR", tag, text);
        if (debugMode) {
            // The Logcat tag gets a fixed prefix, while the file entry keeps the bare tag.
            Log.e("Hykb_" + tag, text);
        }
    }

    public static synchronized void exportLog(Date date) {
        if (!logEnabled) {
            return;
        }
        // Resolves the day's directory and file name, then delegates to the two-argument form.
        exportLog(
                getLogDirectory(CommonMananger.getInstance().getContext()),
                getLogFileName(CommonMananger.getInstance().getContext(), date));
    }

    public static synchronized String getLogText(Date date) {
        if (!logEnabled) {
            return "";
        }
        File dir = getLogDirectory(CommonMananger.getInstance().getContext());
        String targetLogFileName = getLogFileName(CommonMananger.getInstance().getContext(), date);
        Log.i("getLogText", "getLogText fileName:" + targetLogFileName);
        FileInputStream fin = null;
        StringBuilder sb = new StringBuilder();
        try {
            fin = new FileInputStream(dir + "/" + targetLogFileName);
            InputStreamReader isr = new InputStreamReader(fin);
            BufferedReader br = new BufferedReader(isr);
            // Lines are joined with no separator, and nothing is decoded, so the result is the
            // encrypted lines run together; a missing file gives a fixed message, and other
            // failures give the stack trace text.
            while (br.ready()) {
                sb.append(br.readLine());
            }
            fin.close();
            br.close();
            isr.close();
            return sb.toString();
        } catch (FileNotFoundException fnfe) {
            return "未找到对应的日志文件";
        } catch (Exception e) {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors, true));
            return errors.toString();
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static void i(String tag, String text) {
        writeLog("INFO", tag, text);
        if (debugMode) {
            Log.i("Hykb_" + tag, text);
        }
    }

    public static void setDebug(boolean debug) {
        debugMode = debug;
    }

    public static void setLog(boolean open) {
        logEnabled = open;
    }

    public static void exportLog(File dir, String targetLogFileName) {
        if (!logEnabled) {
            return;
        }
        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {
            fin = new FileInputStream(dir + "/" + targetLogFileName);
            // The export goes beside the source as "<name>_data.txt". Each encrypted line passes
            // through aesDecode and is written without a newline, since the decoded text keeps
            // its own.
            String dstLogFileName = targetLogFileName + "_data.txt";
            // The export file is overwritten on each call, not appended to.
            fout = new FileOutputStream(dir + "/" + dstLogFileName);

            InputStreamReader isr = new InputStreamReader(fin);
            BufferedReader br = new BufferedReader(isr);
            OutputStreamWriter osw = new OutputStreamWriter(fout);
            BufferedWriter bw = new BufferedWriter(osw);

            while (br.ready()) {
                String line = br.readLine();
                String decoded = EncryptHelper.aesDecode(ENCRYPT_KEY, ENCRYPT_IV, line);
                bw.write(decoded);
            }

            bw.flush();

            fin.close();
            br.close();
            isr.close();
            fout.close();
            bw.close();
            osw.close();

        } catch (FileNotFoundException ignored) {
        } catch (Exception ignored) {
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
            }
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
            }
        }

    }

    public static String getLogFileName(Context context, Date date) {
        String dateString = dateFormat.format(date);
        // The name is rebuilt only when the day string changes, as
        // "<package>_anti_<yyyyMMdd>.txt"; within one day the cached name is returned whatever
        // context is passed.
        if (!dateString.equals(lastDate)) {
            lastDate = dateString;
            logFileName = context.getPackageName() + "_anti_" + dateString + ".txt";
        }
        return logFileName;
    }

    public static File getLogDirectory(Context context) {
        File externalFilesDir = null;
        if (context != null) {
            // getExternalFilesDir returns null when external storage is unavailable, and that null
            // is passed back to callers.
            externalFilesDir = context.getExternalFilesDir("logs");
            if (externalFilesDir != null) {
                if (!externalFilesDir.exists()) {
                    externalFilesDir.mkdirs();
                }
            }
        }
        return externalFilesDir;
    }

}
