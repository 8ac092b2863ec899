/*
 * Catches uncaught exceptions for the whole process. initExceptionHandler installs this object as
 * the default handler and remembers the one it replaces. uncaughtException writes a crash report
 * file, then passes the same thread and throwable on to the remembered handler. init must first be
 * given a non-empty directory; otherwise nothing is saved and only the chained handler runs.
 */
package com.dranonix.bclloglibrary.loginfo;

import android.os.Build;
import android.text.TextUtils;

import com.dranonix.bclloglibrary.util.BCLLogDateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * 崩溃日志：捕获未处理的异常，把堆栈写入崩溃日志目录，再交给原来的处理器
 */
public class BCLCrashManager implements Thread.UncaughtExceptionHandler {

    /**
     * volatile, so the double-checked creation in getInstance gives other threads a fully built
     * object.
     */
    private static volatile BCLCrashManager instance = null;

    public static BCLCrashManager getInstance() {
        if (instance == null) {
            synchronized (BCLCrashManager.class) {
                if (instance == null) {
                    instance = new BCLCrashManager();
                }
            }
        }
        return instance;
    }

    private String crashLogFileDir;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private BCLCrashManager() {
    }

    public void init(String crashLogFileDir) {
        this.crashLogFileDir = crashLogFileDir;
    }

    public String getCrashLogFileDir() {
        return crashLogFileDir;
    }

    /**
     * 安装异常捕获，重复调用只安装一次
     */
    public void initExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Stops this object from being stored as its own previous handler, which would make
        // uncaughtException call itself without end.
        if (current == this) {
            return;
        }
        defaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashLog(thread, throwable);
        if (defaultHandler != null) {
            // Chaining keeps the platform's normal crash handling after the report is saved; with
            // no previous handler, the method simply returns after saving.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 把异常信息写入 crash_时间.txt，返回文件，目录不可用时返回 null
     */
    public File saveCrashLog(Thread thread, Throwable throwable) {
        if (TextUtils.isEmpty(crashLogFileDir) || throwable == null) {
            return null;
        }
        File dir = new File(crashLogFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        long now = System.currentTimeMillis();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // The report lists the time, device maker and model, Android release and thread name, then
        // the full stack trace including causes.
        printWriter.println("time: " + BCLLogDateUtil.getTimeString(now));
        printWriter.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
        printWriter.println("thread: " + (thread == null ? "" : thread.getName()));
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        // The time string is made usable as a file name by turning spaces into underscores and
        // colons into dashes.
        File file = new File(dir, "crash_" + BCLLogDateUtil.getTimeString(now).replace(' ', '_').replace(':', '-') + ".txt");
        FileOutputStream fos = null;
        try {
            // This stream does not append, so an existing file with the same name is replaced.
            fos = new FileOutputStream(file);
            fos.write(writer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure returns null, the same as an unusable directory.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
