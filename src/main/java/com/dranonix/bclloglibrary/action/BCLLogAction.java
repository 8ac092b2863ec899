/*
 * Writes "action" log lines to date-named text files in a log directory, starting a new numbered
 * file when one grows too large and pruning files by age and by total folder size. init supplies
 * the Application used to resolve the default directory. startActionLog prepares the directory,
 * deletes expired files, picks the file to append to and opens its stream. setActionLog queues
 * each line on a single-thread executor, and its LogCatchRunnable writes the line only while
 * logging is started. Writes, start and stop all lock this instance, so the stream, the current
 * file path and the running folder-size estimate are changed by one thread at a time.
 */
package com.dranonix.bclloglibrary.action;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclloglibrary.util.BCLLogDateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BCLLogAction {
    /**
     * Lazily created singleton; volatile plus the second null check inside the lock make
     * concurrent first calls share one instance.
     */
    private static volatile BCLLogAction instance = null;

    /**
     * 日志文件保存路径，可通过 {@link #setActionLogFilePath(String)} 设定
     */
    private String filePath;

    public static BCLLogAction getInstance() {
        if (instance == null) {
            synchronized (BCLLogAction.class) {
                if (instance == null) {
                    instance = new BCLLogAction();
                }
            }
        }
        return instance;
    }

    /**
     * Created lazily by setActionLog or startActionLog; being single-threaded, it writes queued
     * lines in the order they were submitted.
     */
    private ExecutorService cachedThreadPool;

    private Application application;
    /**
     * 日志文件的大小，默认 100MB，单位 byte
     */
    private long fileMaxLength = 100 * 1024 * 1024;

    /**
     * 日志文件夹的最大值默认 500M，也就是 500 * 1024 * 1024 byte
     */
    private long dirMaxLength = 500 * 1024 * 1024;

    /**
     * 按照大小清除策略时的剩余日志文件大小
     */
    private long dirSurplusLength = 300 * 1024 * 1024;

    /**
     * 当前日志文件夹的大小
     */
    private long fileDirSize;

    /**
     * 设置日志保留天数
     */
    private int logFileRetentionDays = 3;

    /**
     * 当前正在被写入的日志文件
     */
    private String currentlyWrittenFilePath;

    /**
     * 写日志用的 FileOutputStream 输出流
     */
    private FileOutputStream writeLogFos;

    /**
     * 测试动作是否开始
     */
    private boolean actionStarted = false;

    public void init(Application application) {
        this.application = application;
    }

    /**
     * 输出动作测试日志
     */
    public void setActionLog(String log) {
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newSingleThreadExecutor();
        }
        // Each line is queued even when logging is stopped; the runnable checks actionStarted only
        // when it runs, so a line is dropped if logging is not started at that moment.
        cachedThreadPool.execute(new LogCatchRunnable(log));
        if (BCLLog.isStarted()) {
            BCLLog.e(log);
        }
    }

    /**
     * 设置日志文件保存路径
     */
    public void setActionLogFilePath(String filePath) {
        setLogFileDir(filePath);
    }

    /**
     * 获取测试日志文件夹保存地址
     */
    public String getLogFileDir() {
        // Resolved lazily; when no default can be found (no application or no external storage) it
        // stays empty and is resolved again on the next call.
        if (TextUtils.isEmpty(filePath)) {
            filePath = getDefaultLogFileDir(application);
        }
        return filePath;
    }

    private void setLogFileDir(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 开始动作测试日志
     */
    public synchronized void startActionLog() {
        // Without init there is no context for the default directory, so starting does nothing.
        if (application == null) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            filePath = getDefaultLogFileDir(application);
        }
        // createFileDir may replace filePath with the default directory if mkdirs fails, so it
        // runs before any file path is derived from the directory.
        createFileDir(filePath);
        // Pruning first means the size measured below excludes expired files.
        deleteExpiredLogFiles();
        if (cachedThreadPool == null) {
            cachedThreadPool = Executors.newSingleThreadExecutor();
        }
        String latestSplitFilePath = getLatestSplitFilePath();
        File file = new File(latestSplitFilePath);
        // 启动时候记录当前最新的写入日志文件的路径，按照大小删除策略时，当前正在被写入的文件不能被删除
        currentlyWrittenFilePath = latestSplitFilePath;
        // Seeds the running size estimate that LogCatchRunnable adds to and compares with
        // dirMaxLength.
        fileDirSize = getFileSize();
        // 创建文件输出流
        stop();
        // Set after stop(), which clears the flag while closing any stream left from an earlier
        // start.
        actionStarted = true;
        try {
            // Opened in append mode so a restart continues the same file; if opening fails the
            // stream stays null and the runnable tries to open it again on the next write.
            writeLogFos = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止测试动作日志输出
     */
    public synchronized void stop() {
        try {
            // Clearing the flag makes already-queued runnables skip their lines; because this
            // method and the runnable lock the same instance, a write cannot overlap the close.
            actionStarted = false;
            if (writeLogFos != null) {
                writeLogFos.close();
                writeLogFos = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 测试动作输出是否开始
     */
    public boolean isActionStarted() {
        return actionStarted;
    }

    /**
     * 创建日志文件保存的文件夹
     */
    public void createFileDir(String fileDir) {
        if (application == null) {
            BCLLog.e("application == null");
            return;
        }
        if (!TextUtils.isEmpty(fileDir)) {
            File file = new File(fileDir);
            // 同名的文件夹不存在，则创建新文件夹
            if (!file.exists()) {
                // If mkdirs fails, only filePath is switched to the default directory, which
                // getDefaultLogFileDir creates itself.
                boolean mkResult = file.mkdirs();
                // 创建文件夹失败，使用默认的文件夹路径
                if (!mkResult) {
                    setLogFileDir(getDefaultLogFileDir(application));
                }
            }
        } else {
            setLogFileDir(getDefaultLogFileDir(application));
        }
    }

    /**
     * 获取默认的日志文件保存目录
     */
    public String getDefaultLogFileDir(Context context) {
        if (context == null) {
            BCLLog.e("context == null");
            return "";
        }
        // getExternalFilesDir(null) is the app-specific external files directory and is null when
        // shared storage is unavailable.
        File obbDir = context.getExternalFilesDir(null);
        // 外部存储不可用时直接返回空字符串
        if (obbDir != null) {
            // 检查当前目录下是否有动作日志目录，如果有直接使用
            File actionFile = new File(obbDir.getAbsolutePath() + "/" + "bcllogaction");
            if (!actionFile.exists()) {
                // 当前目录下没有动作日志目录，则创建新的 bcllogaction 目录
                boolean mkResult = actionFile.mkdir();
                if (!mkResult) {
                    return "";
                }
                return actionFile.getAbsolutePath();
            }
            return actionFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * 将日志文件保存到文件，并记录输出的字节数目
     */
    private long saveToFile(String line, FileOutputStream fos) {
        // Returns the UTF-8 byte count so the caller can grow fileDirSize without re-measuring the
        // folder; a null stream or an empty line writes nothing and returns 0.
        long written = 0;
        if (fos == null) {
            return 0;
        }
        if (TextUtils.isEmpty(line)) {
            return 0;
        }
        try {
            written = line.getBytes(StandardCharsets.UTF_8).length;
            fos.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return written;
    }

    /**
     * 获取当前最新的日志写入文件信息
     */
    public String getLatestSplitFilePath() {
        String logFileDir = getLogFileDir();
        File dirFile = new File(logFileDir);
        File[] files = dirFile.listFiles();
        // An empty or unlistable directory starts with today's unnumbered file.
        if (files == null || files.length == 0) {
            // 直接返回当前日期相关的名称
            return getLogFileDir() + "/" + BCLLogDateUtil.getDateOfTodayString() + ".txt";
        }

        // 根据最后修改时间对文件进行排序
        Arrays.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                return Long.valueOf(f1.lastModified()).compareTo(Long.valueOf(f2.lastModified()));
            }
        });

        // 获取当前最新的日志文件的修改日期，根据日期判断是否要重新创建文件名
        File f = files[files.length - 1];
        String lastModifiedTime = BCLLogDateUtil.getlastModifiedTime(f.lastModified());
        String todayTime = BCLLogDateUtil.getDateOfTodayString();
        // 如果日志文件不是当天产生的
        if (!lastModifiedTime.equals(todayTime)) {
            return getLogFileDir() + "/" + BCLLogDateUtil.getDateOfTodayString() + ".txt";
        }

        // 最新的文件是当天的日志文件，根据文件名中的编号计算下一个编号
        int logNums = 1;
        String[] name = f.getName().split("_");
        if (name.length > 1) {
            String count = name[1];
            if (count.endsWith(".txt")) {
                count = name[1].split("\\.")[0];
            }
            logNums += Integer.parseInt(count);
        }
        String fileNameWithNum = getLogFileDir() + "/" + BCLLogDateUtil.getDateOfTodayString() + "_" + logNums + ".txt";
        File targetFile = new File(fileNameWithNum);
        // An existing higher-numbered file is preferred; otherwise writing continues in the newest
        // file, and the size check in LogCatchRunnable creates the next number when needed.
        if (targetFile.exists()) {
            return fileNameWithNum;
        } else {
            // 下一个编号的文件不存在，继续使用最新的文件
            return f.getAbsolutePath();
        }
    }

    /**
     * 根据目前日志文件的大小和最大值对比按照大小删除日志
     */
    private void deleteBySizeLogFiles() {
        // Deletes files oldest first until the folder is at or below dirSurplusLength (300 MB by
        // default), skipping the file currently being written.
        try {
            File dirFile = new File(getLogFileDir());
            File[] files = dirFile.listFiles();
            if (files == null) {
                return;
            }

            // 根据文件修改时间对其进行从小到大进行排序
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    return Long.valueOf(f1.lastModified()).compareTo(Long.valueOf(f2.lastModified()));
                }
            });

            for (File file : files) {
                // 首先判断该文件是否是当前正在被写入的
                final boolean filePathNotEqual = currentlyWrittenFilePath == null || !currentlyWrittenFilePath.equals(file.getAbsolutePath());
                if (filePathNotEqual) {
                    // 重新测量当前文件夹大小
                    fileDirSize = getFileSize();
                    // 判断如果当前文件夹大小已经小于等于剩余最低值则结束
                    if (fileDirSize <= dirSurplusLength) {
                        return;
                    }
                    boolean result = file.delete();
                    if (result) {
                        BCLLog.d("delete log file : " + file.getName());
                        BCLLog.a("delete log file : " + file.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取日志文件的大小
     */
    public long getFileSize() {
        // Sums only the direct entries of the log directory and returns 0 when the directory
        // cannot be listed.
        File dirFile = new File(getLogFileDir());
        File[] files = dirFile.listFiles();
        if (files == null) {
            return 0;
        }
        long count = 0;
        for (File file : files) {
            count += file.length();
        }
        return count;
    }

    /**
     * 删除过期的日志文件
     */
    public void deleteExpiredLogFiles() {
        try {
            if (logFileRetentionDays < 0) {
                return;
            }
            // 当前时间的毫秒数
            long currentTimeMillis = System.currentTimeMillis();
            // 日志保留的毫秒数，默认 3 天
            long retentionMillis = logFileRetentionDays * 24L * 60L * 60L * 1000L;
            String logFileDir = getLogFileDir();
            File dirFile = new File(logFileDir);
            File[] files = dirFile.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                // A file is removed when it was last modified before now minus the retention
                // window; with 0 days, every file modified before this moment qualifies.
                if (file.lastModified() < currentTimeMillis - retentionMillis) {
                    boolean result = file.delete();
                    if (result) {
                        BCLLog.d("delete log file : " + file.getName());
                        BCLLog.a("delete log file : " + file.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one queued line: it re-resolves the target file, moves to the next numbered file when
     * the line would push the current one past fileMaxLength, appends the line, and prunes by size
     * once the running folder estimate exceeds dirMaxLength.
     */
    class LogCatchRunnable implements Runnable {

        private String line;

        public LogCatchRunnable(String line) {
            this.line = line;
        }

        @Override
        public void run() {
            // Locking the outer instance serialises writes with startActionLog and stop, which are
            // synchronized on the same object.
            synchronized (BCLLogAction.this) {
            try {
                if (BCLLogAction.this.actionStarted) {
                    String latestSplitFilePath = getLatestSplitFilePath();
                    File file = new File(latestSplitFilePath);
                    // Measured before writing, so the rollover decision uses the file's current
                    // length plus the new line.
                    long currentFileSize = file.length();
                    // Reopens the stream when startActionLog could not open it.
                    if (writeLogFos == null) {
                        writeLogFos = new FileOutputStream(file, true);
                    }
                    if (line == null) {
                        return;
                    }
                    // Example: with the 100 MB limit, a file at 104,857,590 bytes plus a 20-byte
                    // line gives 104,857,610, over 104,857,600, so the line goes to the next
                    // numbered file.
                    if (line.getBytes(StandardCharsets.UTF_8).length + currentFileSize > fileMaxLength) {
                        // 超出单个文件的最大值，切换到下一个编号的文件
                        int logNums = 1;
                        String[] name = file.getName().split("_");
                        if (name.length > 1) {
                            String count = name[1];
                            if (count.endsWith(".txt")) {
                                count = name[1].split("\\.")[0];
                            }
                            logNums += Integer.parseInt(count);
                        }
                        String fileNameWithNum = getLogFileDir() + "/" + BCLLogDateUtil.getDateOfTodayString() + "_" + logNums + ".txt";
                        File targetFile = new File(fileNameWithNum);
                        //重新计算文件夹大小
                        fileDirSize = getFileSize();
                        // Recorded before switching so deleteBySizeLogFiles skips the new target
                        // file.
                        currentlyWrittenFilePath = targetFile.getAbsolutePath();
                        // 关闭旧文件的输出流，改为写入新文件
                        writeLogFos.close();
                        writeLogFos = new FileOutputStream(targetFile, true);
                    }
                    // fileDirSize is kept as a running estimate by adding each line's bytes,
                    // instead of listing the folder on every write.
                    fileDirSize += saveToFile(line, writeLogFos);
                    line = "";
                    // 增量的大小加上目前文件夹的大小已经超出文件夹的最大限制时按照大小删除
                    if (fileDirSize > dirMaxLength) {
                        deleteBySizeLogFiles();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
        }
    }
}
