/*
 * Buffers formatted log lines from any thread in one shared StringBuffer and appends them to a
 * per-day file on a background HandlerThread, echoing them to logcat when enabled. Each level
 * method filters by the configured priority, adds any stack trace and calls writeToFile, which
 * appends a timestamped line and posts a delayed write message. The writer thread drains the
 * buffer in one batch, keeps the file open only briefly, and zips the previous file when a new
 * day's file is first created. init must run first to set the directory and start the thread;
 * until its looper is ready, lines stay in memory.
 */
package app.logging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件记录
 * 
 */
public class Logger {

	/**
	 * 写日志线程的handler
	 */
	private static Handler handler;

	/**
	 * 打印日志文件线程
	 */
	private static LogWriter writerThread;

	/** 读取buffer的长度 */
	private static final int BUFFER_SIZE = 1024 * 4;

	/** 日志存放目录 */
	public static String logDir;

	/** 是否显示log到logcat中, 影响到info、warn、error、debug是否显示到Logcat中. */
	private static boolean logcatEnabled;

	/**
	 * Posted on every logged line; handleMessage drops the queued copies, so a burst of calls ends
	 * in a single batch write.
	 */
	private static final int MSG_WRITE = 0;

	private static final String TAG = "Log";

	/**
	 * 日志级别 
	 */
	private static String levelName;
	
	
	/**
	 * 日志级别 
	 */
	private static int level = LogLevel.VERBOSE.priority;

	/**
	 * Set only after handler exists, so true means lines are now being scheduled for the file.
	 */
	private static boolean initialized;

	/**
	 * Cap in chars on the in-memory buffer while no handler exists; once a line pushes it past
	 * this, the whole buffer is dropped.
	 */
	public static final int MAX_CACHE_SIZE = 1024 * 1024 * 4;

	/**
	 * Owns the open file writer; writeLog normally runs on this thread, but quit runs it on the
	 * caller's thread and compressLog zips on a separate thread.
	 */
	static class LogWriter extends HandlerThread {

		FileWriter fileWriter;

		BufferedWriter bufferedWriter;

		/**
		 * Name of the day file the writer last treated as current; compared with the freshly
		 * computed name to detect a day change.
		 */
		String currentFileName;

		/**
		 * Stops a second zip thread from starting while one is still running; that thread clears
		 * it when it ends.
		 */
		boolean compressing;

		/**
		 * Posted 150 ms after each write and re-posted by the next one, so the file closes after a
		 * quiet spell and the next writeLog reopens it under the name for the current day.
		 */
		Runnable closeTask = new Runnable() {

			public void run() {
				try {
					if (bufferedWriter != null) {
						bufferedWriter.close();
					}
				} catch (Exception e) {
					Log.e(TAG, "writeLog close failed.", e);
				} finally {
					bufferedWriter = null;
				}
			}
		};

		public LogWriter() {
			super("LogWriter", Process.THREAD_PRIORITY_BACKGROUND);
			// Clears the shared buffer when the writer is built in init, so lines logged before
			// init are discarded here.
			buffer.setLength(0);
		}

		/**
		 * 写日志逻辑
		 */
		public void writeLog() {
			// 日志目录为空则返回
			if (logDir == null) {
				// With no directory the pending lines have nowhere to go, so they are dropped
				// instead of letting the buffer grow.
				Log.e(TAG, "writeLog failed! log dir null.");
				buffer.setLength(0);
				return;
			}

			// Snapshot of the buffer; other threads may keep appending while this batch is
			// written, which is why finally removes only this many chars from the front.
			String batch = buffer.toString();
			try {
				if (this.bufferedWriter == null) {
					File dir = new File(logDir);
					if (!dir.exists() && !dir.mkdirs()) {
						Log.e(TAG, "log dir create failed.dir=" + logDir);
					}
					// 获取文件输出流
					try {
						// The name is computed for today, so after the day changes a reopened file
						// gets a name that differs from currentFileName.
						String newFileName = Logger.getLogFileName();
						if (currentFileName == null) {
							currentFileName = newFileName;
						}
						File file = new File(logDir, newFileName);
						if (!file.exists()) {
							if (!file.createNewFile()) {
								error(TAG, "create new file failed path=" + file.getAbsolutePath());
							}
							// 日志切换，开始压缩已切换的日志
							if (!compressing && !newFileName.equals(currentFileName)) {
								compressLog(newFileName);
							}
						}
						this.fileWriter = new FileWriter(file, true);
						this.bufferedWriter = new BufferedWriter(this.fileWriter);
					} catch (Exception e) {
						Log.e(TAG, "writeLog", e);
					}
				}
				// 写入存储
				if (bufferedWriter != null && batch.length() > 0) {
					bufferedWriter.write(batch);
					// Each batch already ends in a newline, so this adds an empty line between
					// batches.
					bufferedWriter.newLine();
					bufferedWriter.flush();
				}

				// 一段时间没有写请求,就关闭文件流，防止多个文件打开.
				handler.removeCallbacks(closeTask);
				handler.postDelayed(closeTask, 150L);
			} catch (Exception e) {
				Log.e(TAG, "writeLog", e);
				this.bufferedWriter = null;
			} finally {
				buffer.delete(0, batch.length());
			}
		}

		/**
		 * Zips currentFileName on a new thread and deletes it once zipping succeeds;
		 * currentFileName moves to newFileName only if the old file was found. A name ending .log
		 * becomes the same name ending .zip.
		 */
		private void compressLog(final String newFileName) {
			Logger.debug(TAG, "compressLog new=" + newFileName + ",current=" + currentFileName);
			if (currentFileName == null) {
				return;
			}
			if (compressing) {
				return;
			}
			compressing = true;
			new Thread() {
				@Override
				public void run() {
					try {
						File fileToBeComprese = new File(logDir + File.separator + currentFileName);
						if (fileToBeComprese.exists()) {
							Logger.debug(TAG, "compressing...");
							String zipName = currentFileName.replaceFirst("\\.log", ".zip");
							boolean zipped = Logger.zipLog(fileToBeComprese.getName(), zipName, logDir);
							currentFileName = newFileName;
							if (zipped && !fileToBeComprese.delete()) {
								Logger.warn(TAG, "delete log file failed:" + fileToBeComprese.getName());
							}
						}
					} catch (Exception e) {
						Logger.error(TAG, "compressLog:" + e.getMessage(), e);
					}
					// Cleared even after an exception, so a later day change can compress again.
					compressing = false;
				}
			}.start();
		}

		@Override
		protected void onLooperPrepared() {
			super.onLooperPrepared();
			handler = new Handler(getLooper()) {

				@Override
				public void handleMessage(Message msg) {
					removeMessages(MSG_WRITE);
					writerThread.writeLog();
				}
			};
			// 初始化成功
			Logger.info(TAG, "inited level=" + levelName + ",sLogcatEnabled=" + logcatEnabled);
			initialized = true;
		}

		@Override
		public boolean quit() {
			writeLog();
			if (bufferedWriter != null) {
				try {
					bufferedWriter.close();
				} catch (Exception e) {
					// ignore
				}
			}
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (Exception e) {
					// ignore
				}
			}
			return super.quit();
		}
	}

	/**
	 * Builds month-day hour:minute:second.millis without zero padding; Calendar.MONTH is
	 * zero-based, hence the +1. On failure it falls back to raw epoch millis.
	 */
	public static String getTimestamp() {
		try {
			Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
			return (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":"
					+ calendar.get(Calendar.SECOND) + "." + calendar.get(Calendar.MILLISECOND);
		} catch (Exception e) {
			return "" + System.currentTimeMillis();
		}
	}

	/**
	 * 日志级别    
	 */
	public static void setLevel(LogLevel logLevel) {
		levelName = logLevel.name();
		level = logLevel.priority;
	}

	public static void setLogDir(String path) {
		logDir = path;
	}

	/**
	 * 初始化
	 * 
	 * @param dir 日志目录
	 * @param logLevel 日志级别
	 * @param debug 是否输出到logcat
	 */
	public static void init(String dir, LogLevel logLevel,boolean debug) {
		// Directory, level and logcat flag are set before the thread starts, because
		// onLooperPrepared logs them and writeLog reads logDir. The handler only appears once the
		// thread's looper is ready, so calls made right after init are buffered.
		setLogDir(dir);
		setLevel(logLevel);
		logcatEnabled = debug;
		writerThread = new LogWriter();
		writerThread.start();
		Log.i(TAG, "initialized... level=" + logLevel.name() + ",lvl=" + level
				 + ",debug=" + logcatEnabled + ",dir=" + dir);
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * 以严重错误级别printlog
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void fatal(String tag , Throwable e) {
		fatal(tag , "" , e);
	}

	/**
	 * 以严重错误级别printlog
	 * @param strMsg 待打印的消息数据
	 * @param e 异常
	 */
	public static void fatal(String tag ,String strMsg, Throwable e) {
		// The Throwable-only overloads pass an empty strMsg, giving a message that starts with a
		// newline before the trace; a null throwable adds an empty trace.
		String stackTrace = getStackTrace(e);
		if (strMsg == null) {
			fatal(tag ,stackTrace);
		} else {
			fatal(tag ,strMsg + '\n' + stackTrace);
		}
	}

	/**
	 * 以严重错误级别printlog
	 * 
	 * @param strMsg 待打印的消息数据
	 */
	public static void fatal(String tag ,String strMsg) {
		// Unlike the other levels, fatal skips the level filter and logs to logcat even when
		// logcatEnabled is false.
		if (null == strMsg) return ;		
		Log.e(tag, strMsg);
		writeToFile(tag + " " + strMsg, LogLevel.FATAL);
	}

	/**
	 * 错误级别printlog
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void error(String tag, Throwable e) {
		// Checked here too, so a filtered call does not build a stack trace.
		if(level < LogLevel.ERROR.priority){
			return;
		}
		error(tag , "" , e);
	}

	/**
	 * 错误级别printlog
	 * @param strMsg 待打印的消息数据
	 * @param e 异常
	 */
	public static void error(String tag ,String strMsg, Throwable e) {
		if(level < LogLevel.ERROR.priority){
			return;
		}
		String stackTrace = getStackTrace(e);
		if (strMsg == null) {
			error(tag ,stackTrace);
		} else {
			error(tag ,strMsg + '\n' + stackTrace);
		}
	}

	/**
	 * 错误级别printlog
	 * 
	 * @param strMsg 待打印的消息数据
	 */
	public static void error(String tag ,String strMsg) {
		if(level < LogLevel.ERROR.priority){
			return;
		}
		if (null == strMsg) return ;		
		if (logcatEnabled) {
			Log.e(tag, strMsg);
		}
		writeToFile(tag + " " + strMsg, LogLevel.ERROR);
	}

	/**
	 * 警告级别printlog
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void warn(String tag ,Throwable e) {
		// No level check here; the three-argument overload filters before building the trace.
		warn(tag , "" , e);
	}

	/**
	 * 警告级别printlog
	 * @param strMsg 待打印的消息数据
	 * @param e 异常
	 */
	public static void warn(String tag ,String strMsg, Throwable e) {
		if(level < LogLevel.WARN.priority){
			return;
		}
		String stackTrace = getStackTrace(e);
		if (strMsg == null) {
			warn(tag ,stackTrace);
		} else {
			warn(tag ,strMsg + '\n' + stackTrace);
		}
	}

	/**
	 * 警告级别printlog
	 * 
	 * @param strMsg 待打印的消息数据
	 */
	public static void warn(String tag, String strMsg) {
		if(level < LogLevel.WARN.priority){
			return;
		} 
		if (null == strMsg) return ;		
		if (logcatEnabled) {
			Log.w(tag, strMsg);
		}
		writeToFile(tag + " " + strMsg, LogLevel.WARN);
	}

	/**
	 * 信息级别printlog
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void info(String tag ,Throwable e) {
		if(level < LogLevel.INFO.priority){
			return;
		}
		info(tag , "" , e);
	}

	/**
	 * 信息级别printlog
	 * @param strMsg 待打印的消息数据
	 * @param e 异常
	 */
	public static void info(String tag ,String strMsg, Throwable e) {
		if(level < LogLevel.INFO.priority){
			return;
		}
		String stackTrace = getStackTrace(e);
		if (strMsg == null) {
			info(tag ,stackTrace);
		} else {
			info(tag ,strMsg + '\n' + stackTrace);
		}
	}

	/**
	 * 信息级别printlog
	 * @param strMsg 待打印的消息数据
	 */
	public static void info(String tag ,String strMsg) {
		if(level < LogLevel.INFO.priority){
			return;
		}
		if (null == strMsg) return ;		
		if (logcatEnabled) {
			Log.i(tag, strMsg);
		}
		writeToFile(tag + " " + strMsg, LogLevel.INFO);
	}

	/**
	 * 调试级别printlog
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void debug(String tag ,Throwable e) {
		if(level < LogLevel.DEBUG.priority){
			return;
		}
		debug(tag , "" , e);
	}

	/**
	 * 调试级别printlog
	 * 
	 * @param strMsg 待打印的消息数据
	 * @param e 异常
	 */
	public static void debug(String tag ,String strMsg, Throwable e) {
		if(level < LogLevel.DEBUG.priority){
			return;
		}
		String stackTrace = getStackTrace(e);
		if (strMsg == null) {
			debug(tag ,stackTrace);
		} else {
			debug(tag ,strMsg + '\n' + stackTrace);
		}
	}

	/**
	 * 调试级别printlog
	 * 
	 * @param strMsg 待打印的消息数据
	 */
	public static void debug(String tag ,String strMsg) {
		if(level < LogLevel.DEBUG.priority){
			return;
		}
		if (null == strMsg) return ;		
		if (logcatEnabled) {
			Log.d(tag, strMsg);
		}
		writeToFile(tag + " " + strMsg, LogLevel.DEBUG);
	}

	/**
	 * 冗余级别printlog
	 * @param tag 标签
	 * @param e 异常
	 */
	public static void verbose(String tag ,Throwable e) {
		if(level < LogLevel.VERBOSE.priority){
			return;
		}
		verbose(tag , "" , e);
	}

	/**
	 * 冗余级别printlog
	 * 
	 * @param strMsg 待打印的消息数据
	 * @param e 异常
	 */
	public static void verbose(String tag ,String strMsg, Throwable e) {
		if(level < LogLevel.VERBOSE.priority){
			return;
		}
		String stackTrace = getStackTrace(e);
		if (null == strMsg) {
			verbose(tag , stackTrace);
		} else {
			verbose(tag , strMsg + '\n' + stackTrace);
		}
	}

	/**
	 * 冗余级别printlog
	 * 
	 * @param strMsg 待打印的消息数据
	 */
	public static void verbose(String tag ,String strMsg) {
		if(level < LogLevel.VERBOSE.priority){
			return;
		}
		if (null == strMsg) return ;		
		if (logcatEnabled) {
			Log.v(tag, strMsg);
		}
		writeToFile(tag + " " + strMsg, LogLevel.VERBOSE);
	}

	/**
	 * Shared by all logging threads and the writer; StringBuffer methods are synchronized, so
	 * single appends stay whole, and the writer removes only the part it has already written.
	 */
	private static final StringBuffer buffer = new StringBuffer();

	private static void writeToFile(String msg, LogLevel logLevel) {
		try {
			// Each entry is the timestamp, the level label and "tag message", ending in a newline.
			buffer.append(getTimestamp()).append(logLevel.label).append(msg).append("\n");
			// 尽量批量发送记录，提高性能
			if (handler == null) {
				Log.i(TAG, "handler not init log: " + msg);
				int length = buffer.length();
				if (length > MAX_CACHE_SIZE) {
					buffer.setLength(0);
					Log.w(TAG, "log cache clear: " + length);
				}
				return;
			}
			// The 80 ms delay lets lines logged close together go out as one batch.
			handler.sendEmptyMessageDelayed(MSG_WRITE, 80L);
		} catch (Exception e) {
			Log.e(TAG, "writeToFile", e);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "writeToFile OOM", e);
			int length = buffer.length();
			buffer.setLength(0);
			buffer.append("******************* writeToFile OOM *******************").append("\n");
			buffer.append("log buffer length: ").append(length).append("\n");
		}
	}

	/**
	 * 获取堆栈信息
	 * 
	 * @param throwable 待打印的异常
	 * @return 返回获取的堆栈信息
	 */
	private static String getStackTrace(Throwable throwable) {
		// Null gives an empty string, so callers can always concatenate the result.
		if (null == throwable) {
			return "";
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		return writer.getBuffer().toString();
	}

	/**
	 * One file per calendar day, named year-month-day.log without zero padding; if the calendar
	 * fails, the name falls back to elapsed realtime, which changes on every call.
	 */
	public static String getLogFileName() {
		String date;
		try {
			Calendar calendar = Calendar.getInstance();
			date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			date = "t" + SystemClock.elapsedRealtime();
		}

		return date + ".log";
	}

	/**
	 * 压缩日志
	 * @param fileName 待压缩的日志文件名
	 * @param zipName 压缩文件名
	 * @param logDir 日志目录
	 * @return 是否压缩成功
	 */
	public static boolean zipLog(String fileName, String zipName, String logDir) {
		// Writes one entry, named after fileName's last path segment, into logDir/zipName; if that
		// zip exists, the current millis are inserted before .zip instead of overwriting it.
		// Returns false only if opening or copying throws; close errors are logged and leave the
		// result true.
		Log.d(TAG, "zip fileName:" + fileName + ",zip file name:" + zipName);
		boolean zipSuccess = true;
		FileOutputStream fos = null;
		ZipOutputStream out = null;
		BufferedInputStream bins = null;
		FileInputStream fin = null;
		try {
			String zipFilePath = logDir + File.separator + zipName;
			File zipFile = new File(zipFilePath);
			if (zipFile.exists()) {
				zipFilePath = zipFilePath.replaceFirst("\\.zip", System.currentTimeMillis() + ".zip");
				Log.w(TAG, "zip file already exist: " + zipFile.getAbsolutePath() + " changed to " + zipFilePath);
			}
			fos = new FileOutputStream(zipFilePath);
			out = new ZipOutputStream(new BufferedOutputStream(fos));
			byte[] data = new byte[BUFFER_SIZE];
			fin = new FileInputStream(logDir + File.separator + fileName);
			bins = new BufferedInputStream(fin, BUFFER_SIZE);
			ZipEntry entry = new ZipEntry(fileName.substring(fileName.lastIndexOf("/") + 1));
			out.putNextEntry(entry);
			int count = 0;
			while ((count = bins.read(data, 0, BUFFER_SIZE)) != -1) {
				out.write(data, 0, count);
			}
		} catch (Exception e) {
			Log.e(TAG, "zip error:", e);
			zipSuccess = false;
		} finally {
			// Each close is guarded on its own, so one failure does not leave the other streams
			// open.
			if (fin != null) {
				try {
					fin.close();
				} catch (Exception e) {
					Log.e(TAG, "zip close error:", e);
				}
			}

			if (bins != null) {
				try {
					bins.close();
				} catch (Exception e) {
					Log.e(TAG, "zip close error:", e);
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					Log.e(TAG, "zip close error:", e);
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					Log.e(TAG, "zip close error:", e);
				}
			}
		}

		return zipSuccess;
	}

}
