/*
 * Collects log lines from any thread into one shared text buffer and writes them to a dated file
 * on a background HandlerThread. Each level method filters by the configured level, optionally
 * echoes to Logcat, then calls write, which appends a timestamped line and schedules a delayed
 * flush message; the handler collapses those messages so a burst of lines is written in one batch.
 * init must run first: until the writer thread has created the handler, lines only pile up in the
 * buffer. When the writer opens a file under a new name, the file it last used is zipped on a
 * separate thread and removed once zipped.
 */
package app.log;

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
 * Log入口
 */

public class Logger {
    private static final String TAG = "Log";

    /**
     * Set on the writer thread right after the handler is created, so isInitialized turns true
     * only once lines can reach the file.
     */
    private static boolean initialized;
    /**
     * Created in onLooperPrepared on the writer thread; write treats null as "init not finished"
     * and only buffers.
     */
    private static Handler handler;

    private static LogWriter writer;

    /**
     * Read by LogWriter.flush on every flush; if it is null there, the whole buffer is dropped.
     */
    public static String logDir;
    private static String levelName;
    private static final int BUFFER_SIZE = 4096;
    /**
     * Counted in characters (4 × 1024 × 1024 = 4,194,304) and applied only while the handler is
     * still null.
     */
    public static final int MAX_CACHE_SIZE = 1024 * 1024 * 4;
    /**
     * StringBuffer methods are synchronized, which lets caller threads append while the writer
     * thread reads and deletes from the front.
     */
    private static final StringBuffer buffer = new StringBuffer();

    private static boolean logcatEnabled;
    /**
     * Each level method compares this against its own level value; it holds the VERBOSE value
     * until setLevel runs.
     */
    private static int level = LogLevel.VERBOSE.value;

    public static String timestamp() {
        try {
            Calendar now = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
            // Fields are not zero-padded and the month is Calendar's zero-based value plus one, so
            // the fourth month, day 7 at 9:05:03 and 41 ms gives "4-7 9:5:3.41".
            return (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH) + " " + now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND) + "." + now.get(Calendar.MILLISECOND);
        } catch (Exception e) {
            return System.currentTimeMillis() + "";
        }
    }

    public static void setLevel(LogLevel level) {
        Logger.levelName = level.name();
        Logger.level = level.value;
    }

    public static void setLogDir(String dir) {
        Logger.logDir = dir;
    }

    /**
     * <p> 初始化Logger</p>
     *
     * @param logDir 文件输出目录
     * @param level  日志级别
     * @param debug  是否输出到Logcat
     */
    public static void init(String logDir, LogLevel level, boolean debug) {
        // Directory and level are stored before the writer thread starts, because that thread
        // reads both.
        setLogDir(logDir);
        setLevel(level);
        Logger.logcatEnabled = debug;
        Logger.writer = new LogWriter() {

            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                // The handler is bound to the writer's own looper, so every flush it triggers runs
                // on the writer thread.
                handler = new Handler(getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Every write posts another what-0 message 80 ms ahead; removing the rest
                        // when the first fires lets one flush cover every line queued in that
                        // window.
                        removeMessages(0);
                        writer.flush();
                    }
                };
                info(TAG, "inited level=" + levelName + ",sLogcatEnabled=" + logcatEnabled);
                Logger.initialized = true;
            }
        };
        // start returns before onLooperPrepared runs, so calls made right after init can still
        // find handler null and only buffer.
        Logger.writer.start();
        Log.i(TAG, "initialized... level=" + level.name() + ",lvl=" + Logger.level + ",debug=" + logcatEnabled + ",dir=" + logDir);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * <p> 致命错误 asset</p>
     */
    public static void fatal(String TAG, Throwable throwable) {
        // An empty message makes the written text a newline followed by the stack trace.
        fatal(TAG, "", throwable);
    }

    /**
     * <p> 致命错误 asset</p>
     */
    public static void fatal(String TAG, String msg, Throwable throwable) {
        String stack = stackTraceToString(throwable);
        if (msg == null) {
            fatal(TAG, stack);
        } else {
            fatal(TAG, msg + "\n" + stack);
        }
    }

    /**
     * <p> 致命错误 asset</p>
     */
    public static void fatal(String TAG, String msg) {
        // fatal has no level check and always goes to Logcat through Log.e, whatever logcatEnabled
        // says.
        if (msg == null) return;
        Log.e(TAG, msg);
        write(TAG + " " + msg, LogLevel.FATAL);
    }

    public static void error(String TAG, Throwable throwable) {
        // A line is kept only when the configured level value is at least this method's level
        // value; the overloads below repeat the same test.
        if (level < LogLevel.ERROR.value) return;
        error(TAG, "", throwable);
    }

    public static void error(String TAG, String msg, Throwable throwable) {
        if (level < LogLevel.ERROR.value) return;
        String stack = stackTraceToString(throwable);
        if (msg == null) {
            error(TAG, stack);
        } else {
            error(TAG, msg + "\n" + stack);
        }
    }

    public static void error(String TAG, String msg) {
        if (level < LogLevel.ERROR.value) return;
        if (msg == null) return;
        if (logcatEnabled) Log.e(TAG, msg);
        write(TAG + " " + msg, LogLevel.ERROR);
    }

    public static void warn(String TAG, Throwable throwable) {
        // No level test here; the three-argument overload it calls applies it.
        warn(TAG, "", throwable);
    }

    public static void warn(String TAG, String msg, Throwable throwable) {
        if (level < LogLevel.WARN.value) return;
        String stack = stackTraceToString(throwable);
        if (msg == null) {
            warn(TAG, stack);
        } else {
            warn(TAG, msg + "\n" + stack);
        }
    }

    public static void warn(String TAG, String msg) {
        if (level < LogLevel.WARN.value) return;
        if (msg == null) return;
        if (logcatEnabled) Log.w(TAG, msg);
        write(TAG + " " + msg, LogLevel.WARN);
    }

    public static void info(String TAG, Throwable throwable) {
        if (level < LogLevel.INFO.value) return;
        info(TAG, "", throwable);
    }

    public static void info(String TAG, String msg, Throwable throwable) {
        if (level < LogLevel.INFO.value) return;
        String stack = stackTraceToString(throwable);
        if (msg == null) {
            info(TAG, stack);
        } else {
            info(TAG, msg + "\n" + stack);
        }
    }

    public static void info(String TAG, String msg) {
        if (level < LogLevel.INFO.value) return;
        if (msg == null) return;
        if (logcatEnabled) Log.i(TAG, msg);
        write(TAG + " " + msg, LogLevel.INFO);
    }

    public static void debug(String TAG, Throwable throwable) {
        if (level < LogLevel.DEBUG.value) return;
        debug(TAG, "", throwable);
    }

    public static void debug(String TAG, String msg, Throwable throwable) {
        if (level < LogLevel.DEBUG.value) return;
        String stack = stackTraceToString(throwable);
        if (msg == null) {
            debug(TAG, stack);
        } else {
            debug(TAG, msg + "\n" + stack);
        }
    }

    public static void debug(String TAG, String msg) {
        if (level < LogLevel.DEBUG.value) return;
        if (msg == null) return;
        if (logcatEnabled) Log.d(TAG, msg);
        write(TAG + " " + msg, LogLevel.DEBUG);
    }

    public static void verbose(String TAG, Throwable throwable) {
        if (level < LogLevel.VERBOSE.value) return;
        verbose(TAG, "", throwable);
    }

    public static void verbose(String TAG, String msg, Throwable throwable) {
        if (level < LogLevel.VERBOSE.value) return;
        String stack = stackTraceToString(throwable);
        if (msg == null) {
            verbose(TAG, stack);
        } else {
            verbose(TAG, msg + "\n" + stack);
        }
    }

    public static void verbose(String TAG, String msg) {
        if (level < LogLevel.VERBOSE.value) return;
        if (msg == null) return;
        if (logcatEnabled) Log.v(TAG, msg);
        write(TAG + " " + msg, LogLevel.VERBOSE);
    }

    /**
     * Each call appends timestamp, level prefix, tag and message, and newline to the shared
     * buffer; the file write happens later in LogWriter.flush.
     */
    private static void write(String msg, LogLevel level) {
        try {
            buffer.append(timestamp());
            buffer.append(level.prefix);
            buffer.append(msg);
            buffer.append("\n");

            if (handler == null) {
                //防止没初始化
                Log.i(TAG, "handler not init log: " + msg);
                int length = buffer.length();
                // Bounds memory before init: once the buffer passes 4,194,304 characters
                // everything held so far is discarded.
                if (length > MAX_CACHE_SIZE) {
                    buffer.setLength(0);
                    Log.w(TAG, "log cache clear: " + length);
                }
                return;
            }
            // The 80 ms delay lets lines arriving close together share one flush.
            handler.sendEmptyMessageDelayed(0, 80);
        } catch (Exception e) {
            Log.e(TAG, "writeToFile", e);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "writeToFile OOM", e);
            // After an OOM the buffer is replaced by a two-line notice recording its former
            // length, so the next flush writes that notice instead of the lost text.
            int length = buffer.length();
            buffer.setLength(0);
            buffer.append("******************* writeToFile OOM *******************").append("\n");
            buffer.append("log buffer length: ").append(length).append("\n");
        }
    }


    private static String stackTraceToString(Throwable throwable) {
        // A null throwable gives an empty stack, so the caller's text becomes the message plus a
        // trailing newline.
        if (throwable == null) return "";
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        return mStringWriter.getBuffer().toString();
    }

    /**
     * <p>  log file name</p>
     */
    public static String dateFileName() {
        String fileName;
        try {
            Calendar now = Calendar.getInstance();
            // Year, month and day are unpadded, so the third month, ninth day yields a name ending
            // "-3-9.log"; the name stays the same all day, which is how LogWriter and
            // LoggerManager recognise the current file.
            fileName = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE);
        } catch (Exception e) {
            // The fallback name still ends in ".log".
            fileName = "t" + SystemClock.elapsedRealtime();
        }
        return fileName + ".log";
    }

    /**
     * Zip log file
     */
    public static boolean zipLogFile(final String inputFileName, final String zipfileName, final String logDir) {
        boolean isSuccess = true;
        Log.d(TAG, "zip fileName:" + inputFileName + ",zip file name:" + zipfileName);
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            // Both the archive and the input file are resolved inside logDir, so inputFileName is
            // taken as relative to it.
            String path = logDir + File.separator + zipfileName;

            final File zipFile = new File(path);
            if (zipFile.exists()) {
                //如果文件已经存在，自动重命名
                path = path.replaceFirst("\\.zip", System.currentTimeMillis() + ".zip");
                Log.w(TAG, "zip file already exist: " + zipFile.getAbsolutePath() + " changed to " + path);
            }

            fos = new FileOutputStream(path);
            zos = new ZipOutputStream(new BufferedOutputStream(fos));
            byte[] buffer = new byte[BUFFER_SIZE];
            int readBytes;
            fis = new FileInputStream(logDir + File.separator + inputFileName);
            bis = new BufferedInputStream(fis, BUFFER_SIZE);
            // The entry keeps only the text after the last '/', so the archive holds the bare file
            // name.
            ZipEntry entry = new ZipEntry(inputFileName.substring(inputFileName.lastIndexOf("/") + 1));
            zos.putNextEntry(entry);
            while ((readBytes = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                zos.write(buffer, 0, readBytes);
            }
        } catch (Exception e) {
            Log.e(TAG, "zip error:", e);
            // Any failure while opening or copying returns false; failures while closing below are
            // only logged and leave the result unchanged.
            isSuccess = false;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Log.e(TAG, "zip close error:", e);
                }
            }
            if (null != bis) {
                try {
                    bis.close();
                } catch (Exception e) {
                    Log.e(TAG, "zip close error:", e);
                }
            }
            if (null != zos) {
                try {
                    // Closing the zip stream finishes the entry and writes the archive's
                    // directory, so the zip is complete only after this step.
                    zos.close();
                } catch (Exception e) {
                    Log.e(TAG, "zip close error:", e);
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Log.e(TAG, "zip close error:", e);
                }
            }
        }
        return isSuccess;
    }

    /**
     * A looper thread at background priority; every flush scheduled through the handler runs on
     * it, while compressLog's own thread and quit's caller also touch these fields.
     */
    static class LogWriter extends HandlerThread {
        /**
         * Name of the file the writer treats as current; set on the first open and advanced by
         * compressLog after it zips the older file.
         */
        String currentFileName;
        FileWriter fileWriter;
        BufferedWriter bufferedWriter;

        /**
         * Use to compressing
         */
        boolean compressing;

        public LogWriter() {
            super("LogWriter", Process.THREAD_PRIORITY_BACKGROUND);
            // Clears the shared buffer, so text buffered before init is dropped when init creates
            // the writer.
            buffer.setLength(0);
        }

        /**
         * Runs 150 ms after the last flush; nulling bufferedWriter makes the next flush reopen the
         * file, and reopening is where a change of date is detected.
         */
        Runnable closeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (bufferedWriter != null) bufferedWriter.close();
                } catch (Exception e) {
                    Log.e(TAG, "writeLog close failed.", e);
                } finally {
                    bufferedWriter = null;
                }
            }
        };

        public void flush() {
            if (logDir == null) {
                Log.e(TAG, "writeLog failed! log dir null.");
                // With no directory nothing can be written, so the buffer is emptied rather than
                // left to grow.
                buffer.setLength(0);
                return;
            }
            // Lines appended while this write runs lie beyond pending.length(), so the delete in
            // finally leaves them for the next flush.
            String pending = buffer.toString();
            try {
                if (bufferedWriter == null) {

                    File dir = new File(logDir);
                    // A failed mkdirs is only logged; creating or opening the file below then
                    // throws and the inner catch logs it.
                    if (!dir.exists() && !dir.mkdirs()) {
                        Log.e(TAG, "log dir create failed.dir=" + logDir);
                    }
                    try {
                        String newFileName = dateFileName();
                        // Recording the name on the first open means reopening on the same day
                        // never triggers compression.
                        if (currentFileName == null) {
                            currentFileName = newFileName;
                        }
                        File file = new File(logDir, newFileName);
                        if (!file.exists()) {
                            if (!file.createNewFile()) {
                                // error() re-enters write on this thread and queues another flush.
                                error(TAG, "create new file failed path=" + file.getAbsolutePath());
                            }
                            // 创建了新文件，需要压缩旧的文件
                            if (!compressing && !newFileName.equals(currentFileName)) {
                                compressLog(newFileName);
                            }
                        }
                        // Append mode lets a reopen on the same day continue the existing file.
                        fileWriter = new FileWriter(file, true);

                        bufferedWriter = new BufferedWriter(fileWriter);
                    } catch (Exception e) {
                        Log.e(TAG, "writeLog", e);
                    }
                }
                // pending already ends with "\n", so newLine leaves an empty line after each
                // batch.
                if (bufferedWriter != null && pending.length() > 0) {
                    bufferedWriter.write(pending);
                    bufferedWriter.newLine();
                    bufferedWriter.flush();
                }
                // 空闲一段时间后关闭文件
                handler.removeCallbacks(closeRunnable);
                // Reposting restarts the 150 ms idle timer on every flush.
                handler.postDelayed(closeRunnable, 150);
            } catch (Exception e) {
                Log.e(TAG, "writeLog", e);
                // Dropping the writer forces the next flush to reopen the file.
                bufferedWriter = null;
            } finally {
                // The taken lines are cleared even when writing fails, so those lines are not retried.
                buffer.delete(0, pending.length());
            }
        }

        /**
         * 压缩旧的文件
         */
        private void compressLog(final String newName) {
            // Runs on the writer thread, so this debug line goes through write and queues another
            // flush.
            debug(TAG, "compressLog new=" + newName + ",current=" + currentFileName);
            if (currentFileName == null) return;
            if (compressing) return;
            compressing = true;
            // Zipping on its own thread keeps the writer looper free to keep flushing.
            new Thread() {
                public void run() {
                    try {
                        File compressFile = new File(logDir + File.separator + currentFileName);
                        if (compressFile.exists()) {
                            debug(TAG, "compressing...");
                            // The first ".log" becomes ".zip", so "-3-9.log" is archived as
                            // "-3-9.zip" in logDir.
                            boolean zipped = zipLogFile(compressFile.getName(), currentFileName.replaceFirst("\\.log", ".zip"), logDir);
                            // currentFileName advances only when the old file exists; later opens
                            // compare against the new name.
                            currentFileName = newName;
                            // The original is deleted only after a successful zip, so a failed zip
                            // keeps the plain log.
                            if (zipped && !compressFile.delete()) {
                                warn(TAG, "delete log file failed:" + compressFile.getName());
                            }
                        }
                    } catch (Exception e) {
                        error(TAG, "compressLog:" + e.getMessage(), e);
                    }
                    // Reached after success and after a caught exception alike, since the catch
                    // does not return.
                    compressing = false;
                }
            }.start();
        }

        @Override
        public boolean quit() {
            // Runs on the caller's thread: pending lines are flushed and both writers closed
            // before the looper stops.
            flush();
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception ignored) {
                }
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignored) {
                }
            }
            return super.quit();
        }
    }
}
