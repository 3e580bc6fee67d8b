/*
 * Picks a log directory under the app's external files dir, starts the static Logger on it, and
 * prunes and compresses old files there. Construction does the setup; if external storage is not
 * mounted or the directory cannot be made, Logger is left uninitialized and logDir stays null, so
 * the cleanup methods return at once. Cleanup keeps the newest maxCount files by modification
 * time, deletes the rest, and zips any kept .log file over 8 MiB other than today's.
 */
package app.logging;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class LoggerManager {
	/**
	 * 单个日志文件超过该大小则压缩 (8M)
	 */
	public static final int MAX_LOG_FILE_SIZE = 1024 * 1024 * 8;

	private static final String TAG = "LoggerManager";

	private String logDir = null;

	private final Context context;

	/**
	 * Defaults to DEBUG level with logcat output on.
	 */
	public LoggerManager(Context context, String name) {
		// Only the application context is kept, so the manager does not hold on to an activity.
		this.context = context.getApplicationContext();
		initLogger(LogLevel.DEBUG, name, true);
	}

	public LoggerManager(Context context, LogLevel logLevel, String name) {
		this.context = context.getApplicationContext();
		initLogger(logLevel, name, true);
	}

	public LoggerManager(Context context, LogLevel logLevel, String name, boolean debug) {
		this.context = context.getApplicationContext();
		initLogger(logLevel, name, debug);
	}

	private void initLogger(LogLevel logLevel, String name, boolean debug) {
		String path = createLogDir(context, name);
		if (path == null) {
			Log.e(TAG, "init log failed.");
			return;
		}
		logDir = path;
		Logger.init(path, logLevel, debug);
	}

	/**
	 * 创建日志目录
	 * 
	 * @param context
	 * @param name
	 */
	private static String createLogDir(Context context, String name) {
		if (isExternalStorageMounted()) {
			// The directory is the app's external files dir plus name; an existing directory is
			// reused as is.
			File appDir = new File(context.getExternalFilesDir(null), name);
			if (!appDir.exists() && !appDir.mkdirs()) {
				Log.e(TAG, "appDir not created " + appDir.getAbsolutePath());
				return null;
			}
			Log.i(TAG, "log dir created " + appDir.getAbsolutePath());
			return appDir.getAbsolutePath();
		} else {
			Log.e(TAG, "initStorageFolder external storage is not writable");
			return null;
		}
	}
	
	private static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }


	/**
	 * Runs on the calling thread and does file I/O, including zipping; deleteOldLogsAsync runs it
	 * on a new thread instead.
	 */
	public void deleteOldLogs(int maxCount) {
		if (logDir == null) {
			Logger.error(TAG, "delete log file failed, dir null.");
			return;
		}
		File logsDir = new File(logDir);
		if (!logsDir.exists() || !logsDir.isDirectory()) {
			Logger.error(TAG, "deleteOldLogs skip for dir error: " + logDir);
			return;
		}
		// Files are sorted newest first by modification time, so the oldest count as old. Zip
		// files count too.
		File[] logs = logsDir.listFiles();
		if (logs == null) {
			Logger.info(TAG, "deleteOldLogs none file.");
			return;
		}
		Arrays.sort(logs, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				long ta = a.lastModified();
				long tb = b.lastModified();
				return ta < tb ? 1 : (ta > tb ? -1 : 0);
			}
		});
		// Example: 10 files with maxCount 7 deletes the three oldest, indices 9 to 7, and then
		// checks indices 6 to 0 for compression.
		if (logs.length <= maxCount) {
			// 不超过maxCount个文件不删除
			return;
		}
		Logger.info(TAG, "delete log file length = " + (logs.length - maxCount));
		// 删除列表中maxCount之后的文件
		for (int i = logs.length - 1; i >= maxCount; i--) {
			if (!logs[i].delete()) {
				Logger.warn(TAG, "delete log file failed, name" + logs[i].getName());
			}
		}
		String currentFile = Logger.getLogFileName();
		// 检查文件，超出大小则压缩
		for (int i = maxCount - 1; i >= 0; i--) {
			try {
				String fileName = logs[i].getName();
				if (!logs[i].exists() || !fileName.endsWith(".log")
						|| TextUtils.equals(currentFile, fileName)) {
					Logger.info(TAG, "compress skip: " + fileName + ", path: " + logs[i].getAbsolutePath());
					continue;
				}

				// A zip made here counts as an ordinary file on the next run.
				if (logs[i].length() > MAX_LOG_FILE_SIZE) {
					Logger.debug(TAG, "compressing...");
					String zipName = fileName.replaceFirst("\\.log", ".zip");
					boolean success = Logger.zipLog(fileName, zipName, logDir);
					if (success) {
						if (!logs[i].delete()) {
							Logger.warn(TAG, "delete log file after compress failed, name" + fileName);
						} else {
							Logger.info(TAG, "compressLog ok: " + fileName);
						}
					} else {
						Logger.error(TAG, "compressLog failed!");
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, "compressLog: " + e.getMessage(), e);
			}
		}
	}

	/**
	 * 删除旧日志
	 * 
	 * @param maxCount
	 */
	public void deleteOldLogsAsync(final int maxCount) {
		// Runs deleteOldLogs on a new thread; failures are logged rather than thrown to the
		// caller.
		Logger.info(TAG, "deleteOldLogsSync start.");
		new Thread() {
			@Override
			public void run() {
				try {
					synchronized (this) {
						deleteOldLogs(maxCount);
					}
					Logger.info(TAG, "deleteOldLogsSync complete.");
				} catch (Exception e) {
					Logger.error(TAG, "deleteOldLogsSync:" + e.getMessage(), e);
				}
			}
		}.start();
	}

}
