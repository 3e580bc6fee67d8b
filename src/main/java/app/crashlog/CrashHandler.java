/*
 * Records uncaught exceptions. install() keeps the default handler that was in place and registers
 * this singleton instead. Each uncaught throwable has its stack trace appended through
 * CrashLogWriter.writeCrashLog, then goes to the previous handler, or the process is killed when
 * there was no previous handler.
 */
package app.crashlog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler previousHandler = null;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void install() {
        //获取系统默认的UncaughtException处理器
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();

        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 保存错误信息
     */
    private void saveStackTrace(Throwable e) {

        // Printing into a StringWriter captures the full trace, including causes, as text.
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info, true);
        e.printStackTrace(printWriter);
        String stacktrace = info.toString();

        CrashLogWriter.writeCrashLog(stacktrace);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        //将错误堆栈写入文件
        saveStackTrace(throwable);

        //调用系统异常处理
        if (previousHandler != null) {
            // Passing the throwable on lets the previously installed handling run after the log is
            // written.
            previousHandler.uncaughtException(thread, throwable);
        } else { //如果已经崩溃 那么需要结束程序
            // Without a previous handler, the process is killed and exit is called, so it does not
            // continue after the crash.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
