/*
 * Central store for recorded log lines. addLog works only while started. It formats the line,
 * keeps it in a bounded in-memory list under this object's lock, passes a copy to the single
 * listener, and queues the file append on one background thread, so writes stay in order without
 * blocking the caller. Each write picks its file from the strategy, either one per day or by size
 * with numbered follow-on files. Strategy changes, start and deleteAllLogFiles clear the cached
 * path, so the next write chooses its file again.
 */
package com.dranonix.bclloglibrary.loginfo;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dranonix.bclloglibrary.core.BCLLogStrategy;
import com.dranonix.bclloglibrary.logprint.BCLLogPrinter;
import com.dranonix.bclloglibrary.util.BCLLogDateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志信息管理：开始后把日志行写入日志目录下的文件，并保留最近的若干行供悬浮窗显示
 */
public class BCLLogInfoManager {

    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile BCLLogInfoManager instance = null;

    /**
     * 新日志行的监听，悬浮窗用它刷新显示
     */
    public interface OnLogChangedListener {
        void onLogChanged(List<String> lines);
    }

    /**
     * The first non-null application passed in is kept; later calls, including ones passing null,
     * never replace it.
     */
    public static BCLLogInfoManager getInstance(Application application) {
        if (instance == null) {
            synchronized (BCLLogInfoManager.class) {
                if (instance == null) {
                    instance = new BCLLogInfoManager();
                }
            }
        }
        if (application != null && instance.application == null) {
            instance.application = application;
        }
        return instance;
    }

    private Application application;
    private BCLLogStrategy strategy = new BCLLogStrategy();
    /**
     * A single thread, so lines reach the file in the order addLog queued them.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Guarded by this object's monitor; callers always get copies, never the list itself.
     */
    private final LinkedList<String> recentLines = new LinkedList<>();
    private OnLogChangedListener onLogChangedListener;
    private volatile boolean started;
    /**
     * Cached path of the file being written in SIZE mode; null means the next write picks the file
     * again.
     */
    private String currentFilePath;

    private BCLLogInfoManager() {
    }

    public void setStrategy(BCLLogStrategy strategy) {
        // A null strategy is ignored, and the current one stays in force.
        if (strategy == null) {
            return;
        }
        this.strategy = strategy;
        onSetStrategy();
    }

    /**
     * 策略变化后重新确定日志目录，下一行日志写入新目录
     */
    public void onSetStrategy() {
        BCLLogPrinter.setLevelToPrint(strategy.getLogLevelToPrint());
        if (TextUtils.isEmpty(strategy.getLogFileDir())) {
            // Without an application the directory stays empty here, and getLogFileDir tries again
            // on each write.
            strategy.setLogFileDir(getDefaultLogFileDir(application));
        }
        if (TextUtils.isEmpty(strategy.getCrashLogFileDir()) && !TextUtils.isEmpty(strategy.getLogFileDir())) {
            // Crash files default to a crash subfolder of the log directory; getLogFiles lists
            // plain files only, so that folder never shows in the list.
            strategy.setCrashLogFileDir(strategy.getLogFileDir() + File.separator + "crash");
        }
        currentFilePath = null;
    }

    public BCLLogStrategy getStrategy() {
        return strategy;
    }

    public String getLogFileDir() {
        if (TextUtils.isEmpty(strategy.getLogFileDir())) {
            strategy.setLogFileDir(getDefaultLogFileDir(application));
        }
        return strategy.getLogFileDir();
    }

    /**
     * 默认日志目录：应用外部存储下的 bcllog，外部存储不可用时使用内部存储
     */
    public static String getDefaultLogFileDir(Context context) {
        if (context == null) {
            return "";
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "bcllog");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    public void start() {
        started = true;
        // Clearing the path makes the first write after start look for the newest numbered file
        // again.
        currentFilePath = null;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void setOnLogChangedListener(OnLogChangedListener listener) {
        this.onLogChangedListener = listener;
    }

    /**
     * 最近的日志行，最多 {@link BCLLogStrategy#getMaxLinesToShow()} 行
     */
    public synchronized List<String> getRecentLines() {
        return new ArrayList<>(recentLines);
    }

    /**
     * 记录一行日志：加入最近行列表，开始后再写入文件
     */
    public void addLog(int level, String tag, String msg) {
        // Checked here as well as in BCLLog, so direct callers also record nothing before start.
        if (!started) {
            return;
        }
        final String line = BCLLogDateUtil.getTimeString(System.currentTimeMillis()) + " "
                + BCLLogPrinter.levelLetter(level) + "/" + tag + ": " + msg;
        List<String> snapshot;
        synchronized (this) {
            recentLines.add(line);
            while (recentLines.size() > Math.max(1, strategy.getMaxLinesToShow())) {
                recentLines.removeFirst();
            }
            // The snapshot is taken inside the lock, and the listener gets it after the lock is
            // released, so UI work never holds the lock.
            snapshot = new ArrayList<>(recentLines);
        }
        if (onLogChangedListener != null) {
            onLogChangedListener.onLogChanged(snapshot);
        }
        // The write runs on the executor thread, so file errors never reach the caller.
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                writeLine(line + "\n");
            }
        });
    }

    private void writeLine(String line) {
        String dir = getLogFileDir();
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            return;
        }
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        // Passing the byte length lets the size check count the line about to be appended.
        File file = new File(getWriteFilePath(dir, bytes.length));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
            fos.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 当前应写入的文件：按天分割时每天一个文件；按大小分割时超过最大值换到下一个编号
     */
    String getWriteFilePath(String dir, long nextLength) {
        String today = BCLLogDateUtil.getDateOfTodayString();
        String basePath = dir + File.separator + today + ".txt";
        // In DAY mode it always returns today's base file, with no size check.
        if (strategy.getLogFileSplitType() == BCLLogStrategy.LogFileSplitType.DAY) {
            currentFilePath = basePath;
            return basePath;
        }
        // When nothing is cached or the date has changed, the search starts at today.txt and walks
        // today_1, today_2 and so on up to the last existing number, so appending resumes in that
        // file.
        if (currentFilePath == null || !new File(currentFilePath).getName().startsWith(today)) {
            currentFilePath = basePath;
            int number = 1;
            while (new File(dir + File.separator + today + "_" + number + ".txt").exists()) {
                currentFilePath = dir + File.separator + today + "_" + number + ".txt";
                number++;
            }
        }
        File current = new File(currentFilePath);
        // It rolls over only if the file already has content, so a line longer than the limit
        // still goes into an empty file. For example, with a 10485760-byte limit, a file at
        // 10485700 bytes plus a 100-byte line moves on to the next number.
        if (current.length() > 0 && current.length() + nextLength > strategy.getLogFileMaxLength()) {
            String name = current.getName();
            int number = 1;
            int index = name.indexOf('_');
            if (index > 0) {
                try {
                    // The number between '_' and ".txt" is increased, so a name ending in _3.txt
                    // moves to _4; the base file, with no underscore, moves to _1.
                    number = Integer.parseInt(name.substring(index + 1, name.length() - ".txt".length())) + 1;
                } catch (NumberFormatException e) {
                    number = 1;
                }
            }
            currentFilePath = dir + File.separator + today + "_" + number + ".txt";
        }
        return currentFilePath;
    }

    /**
     * 日志目录下的文件，最新的在前
     */
    public List<File> getLogFiles() {
        List<File> result = new ArrayList<>();
        String dir = getLogFileDir();
        if (TextUtils.isEmpty(dir)) {
            return result;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // Sorted by modification time, newest first.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        for (File file : files) {
            // Directories, such as the crash folder, are left out.
            if (file.isFile()) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * 删除超过保留天数的日志文件
     */
    public void deleteExpiredLogFiles() {
        int days = strategy.getLogFileRetentionDays();
        if (days < 0) {
            return;
        }
        // With 3 days, the cutoff is 259,200,000 ms before now; the long literals keep the product
        // from overflowing an int.
        long deadline = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L;
        for (File file : getLogFiles()) {
            if (file.lastModified() < deadline) {
                file.delete();
            }
        }
    }

    public void deleteAllLogFiles() {
        for (File file : getLogFiles()) {
            file.delete();
        }
        synchronized (this) {
            recentLines.clear();
        }
        // The next SIZE write must pick its file again, because the cached file has been deleted.
        currentFilePath = null;
    }
}
