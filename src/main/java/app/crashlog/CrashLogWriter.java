/*
 * Appends timestamped text to daily files in the log and crash folders under a Lumora directory on
 * external storage. getRootPath returns the root only when storage is mounted and the root exists
 * or can be made. ensureDirectories creates the two subfolders, which the writers need, because
 * FileWriter cannot create a missing folder; an open that fails ends in the IOException catch.
 * Each write opens the file in append mode and closes it again.
 */
package app.crashlog;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志文件写入器
 * 记录crash 或 普通的log信息
 */

public class CrashLogWriter {

    private static final String rootDirName = "/Lumora";
    private static final String logDirName = "/log";
    private static final String crashDirName = "/crash";

    /**
     * 保证文件存在
     */
    public static void ensureDirectories() {
        //注意此处的file指向某个文件夹
        String rootPath = getRootPath();

        // Null means storage is not mounted or the root could not be created; no folder is made
        // then.
        if(rootPath == null){
            return;
        }

        File logDir = new File(rootPath + logDirName);
        if (!logDir.exists()){
            boolean mk = logDir.mkdirs();
            if(mk) {
                // Folder creation is reported through DebugLog at error level.
                DebugLog.error("Create log file");
            }
        }

        File crashDir = new File(rootPath + crashDirName);
        if (!crashDir.exists()){
            boolean mk = crashDir.mkdirs();
            if(mk) {
                DebugLog.error("Create crash file");
            }
        }
    }

    /**
     * 写入log
     */
    @SuppressLint("SimpleDateFormat")
    static void writeLog(String text) {
        try {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now = format.format(new Date(System.currentTimeMillis()));

            //注意文件位置
            String logPath = getRootPath() + logDirName;

            // The first ten characters of now are the yyyy-MM-dd part, so every line written on
            // one day goes to the same file.
            String fileName = "Lumora_log" + now.substring(0,10) + ".txt";

            // true opens in append mode, so earlier entries of the day are kept.
            FileWriter fw = new FileWriter(logPath+"/"+fileName,true);
            BufferedWriter writer = new BufferedWriter(fw);//使用缓冲区实现
            writer.write(now + ": " + text);
            writer.newLine();
            // Closing the BufferedWriter flushes the buffered line and also closes fw.
            writer.close();
            fw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入异常日志
     */
    @SuppressLint("SimpleDateFormat")
    static void writeCrashLog(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now = format.format(new Date(System.currentTimeMillis()));

            //注意文件位置
            String crashPath = getRootPath() + crashDirName;

            // Named like the log file, but with a Lumora_Crash_ prefix, and placed in the crash
            // folder.
            String fileName = "Lumora_Crash_" + now.substring(0,10) + ".txt";

            FileWriter fw = new FileWriter(crashPath+"/"+fileName,true);
            BufferedWriter writer = new BufferedWriter(fw);//使用缓冲区实现
            writer.write(now + ": " + text);
            writer.newLine();
            writer.close();
            fw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保证文件夹路径可用
     *
     * @return 根目录路径，不可用时为null
     */
    private static  String getRootPath() {
        // Root is the Lumora folder under the external storage directory, created on demand.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + rootDirName);
            if (root.exists() || root.mkdirs()) {
                return root.getAbsolutePath();
            }
        }
        return null;
    }
}
