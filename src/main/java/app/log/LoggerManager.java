/*
 * Chooses a log folder under the app's external files directory, starts Logger there, and on
 * request prunes and compresses files in that folder. Every constructor goes through init; if
 * external storage is not mounted or the folder can't be made, logDir stays null, Logger is not
 * initialized here, and deleteOldLogs only logs an error. deleteOldLogs keeps the newest files by
 * modification time, deletes the rest and zips large earlier-day .log files among those kept;
 * deleteOldLogsAsync runs the same work on a new thread.
 */
package app.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * log manager
 */

public class LoggerManager {
    private static final String TAG = "LoggerManager";
    /**
     * Only the application context is kept, so the manager holds no activity.
     */
    private final Context context;

    /**
     * 8 × 1024 × 1024 bytes; only kept .log files larger than this are zipped.
     */
    public static final int MAX_FILE_SIZE = 1024 * 1024 * 8;

    /**
     * Stays null until createLogDir succeeds; deleteOldLogs checks it before touching files.
     */
    private String logDir = null;

    public LoggerManager(Context context, LogLevel level, String logFolder, boolean logcat) {
        this.context = context.getApplicationContext();
        init(level, logFolder, logcat);
    }

    public LoggerManager(Context context, LogLevel level, String logFolder) {
        this.context = context.getApplicationContext();
        init(level, logFolder, true);
    }

    /**
     * Defaults to the DEBUG level with Logcat output on.
     */
    public LoggerManager(Context context, String logFolder) {
        this.context = context.getApplicationContext();
        init(LogLevel.DEBUG, logFolder, true);
    }

    private void init(LogLevel level, String logFolder, boolean logcat) {
        String logDir = createLogDir(context, logFolder);
        if (logDir == null) {
            Log.e(TAG, "init log failed.");
            return;
        }
        this.logDir = logDir;
        Logger.init(logDir, level, logcat);
    }

    private static String createLogDir(Context context, String logFolder) {
        if (isStorageMounted()) {
            // The folder lives under getExternalFilesDir(null); an existing folder is reused as
            // is.
            File appDir = new File(context.getExternalFilesDir(null), logFolder);
            if (!appDir.exists()) {
                if (!appDir.mkdirs()) {
                    Log.e(TAG, "appDir not created " + appDir.getAbsolutePath());
                    return null;
                }
            }
            Log.i(TAG, "log dir created " + appDir.getAbsolutePath());
            return appDir.getAbsolutePath();
        } else {
            Log.e(TAG, "initStorageFolder external storage is not writable");
            return null;
        }
    }

    private static boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount is treated as unavailable.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public void deleteOldLogs(int keepFileCount) {
        if (logDir == null) {
            Logger.error(TAG, "delete log file failed, dir null.");
            return;
        }
        File file = new File(logDir);
        if (file.exists() && file.isDirectory()) {
            final File[] logFiles = file.listFiles();
            // listFiles returns null on an I/O error, which ends the run here.
            if (logFiles == null) {
                Logger.info(TAG, "deleteOldLogs none file.");
                return;
            }
            // Within the limit nothing is deleted, and the compression pass below is skipped as
            // well.
            if (logFiles.length <= keepFileCount) return;
            // Newest first, so the oldest files sit at the highest indexes.
            Arrays.sort(logFiles, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });

            // With keepFileCount 0 every file in the folder is deleted.
            Logger.info(TAG, "delete log file length = " + (logFiles.length - keepFileCount));
            // Deletes the oldest files by last-modified time, zips included.
            // With 10 files and keepFileCount 7, indexes 9, 8 and 7 go.
            for (int i = logFiles.length - 1; i >= keepFileCount; i--) {
                if (!logFiles[i].delete()) {//删除的时候没有必要排除今天的
                    Logger.warn(TAG, "delete log file failed, name" + logFiles[i].getName());
                }
            }

            // The same name Logger writes to today, so the active file is never zipped here.
            final String today = Logger.dateFileName();

            //当文件存在 && 文件是要被压缩的时候 压缩
            for (int i = keepFileCount - 1; i >= 0; i--) {
                try {
                    String logFileName = logFiles[i].getName();
                    if (logFiles[i].exists() && logFileName.endsWith(".log") && !TextUtils.equals(today, logFileName)) {
                        // A 9 MiB log from an earlier day is zipped and removed; a 5 MiB one stays
                        // as plain text.
                        if (logFiles[i].length() > MAX_FILE_SIZE) {
                            Logger.debug(TAG, "compressing...");
                            final boolean success = Logger.zipLogFile(logFileName, logFileName.replaceFirst("\\.log", ".zip"), logDir);
                            if (success) {
                                if (!logFiles[i].delete()) {
                                    Logger.warn(TAG, "delete log file after compress failed, name" + logFileName);
                                } else {
                                    Logger.info(TAG, "compressLog ok: " + logFileName);
                                }
                            } else {
                                Logger.error(TAG, "compressLog failed!");
                            }
                        }
                    } else {
                        Logger.info(TAG, "compress skip: " + logFileName + ", path: " + logFiles[i].getAbsolutePath());
                    }
                } catch (Exception e) {
                    Logger.error(TAG, "compressLog: " + e.getMessage(), e);
                }
            }

        } else {
            Logger.error(TAG, "deleteOldLogs skip for dir error: " + logDir);
        }
    }

    public void deleteOldLogsAsync(final int keepFileCount) {
        Logger.info(TAG, "deleteOldLogsSync start.");
        // Each call starts a separate thread; the outcome is only logged.
        new Thread() {
            public void run() {
                try {
                    synchronized (this) {
                        deleteOldLogs(keepFileCount);
                    }
                    Logger.info(TAG, "deleteOldLogsSync complete.");
                } catch (Exception e) {
                    Logger.error(TAG, "deleteOldLogsSync:" + e.getMessage(), e);
                }
            }
        }.start();
    }

}
