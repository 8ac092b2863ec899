/*
 * Plain settings holder for logging, with no logic of its own. It covers where log and crash files
 * go, how long they are kept, whether files split by day or by size and the size limit, the lowest
 * level printed, how many lines the floating panel keeps, and switches for colour and crash
 * capture. BCLLogInfoManager fills in empty directories and reads the other values when it writes
 * and trims.
 */
package com.dranonix.bclloglibrary.core;

import android.util.Log;

/**
 * 日志配置策略：保存目录、保留天数、文件分割方式、输出等级、悬浮窗行数、崩溃日志
 */
public class BCLLogStrategy {

    /**
     * 日志文件分割方式：按天一个文件，或按大小切分编号文件
     */
    public enum LogFileSplitType {
        /**
         * One file per day; the size limit is not consulted.
         */
        DAY,
        /**
         * When a file would grow past logFileMaxLength, the next numbered file for the same day is
         * used.
         */
        SIZE
    }

    /**
     * 日志文件保存目录，为空时使用应用外部存储下的 bcllog 目录
     */
    private String logFileDir;
    /**
     * 崩溃日志保存目录，为空时使用日志目录下的 crash 目录
     */
    private String crashLogFileDir;
    /**
     * 日志保留天数，小于 0 时不按时间删除
     */
    private int logFileRetentionDays = 3;
    private LogFileSplitType logFileSplitType = LogFileSplitType.SIZE;
    /**
     * 单个日志文件的最大值，默认 10MB
     */
    private long logFileMaxLength = 10 * 1024 * 1024;
    /**
     * Passed to BCLLogPrinter.setLevelToPrint when BCLLogInfoManager.onSetStrategy runs.
     */
    private int logLevelToPrint = Log.VERBOSE;
    /**
     * 悬浮窗最多显示的行数
     */
    private int maxLinesToShow = 200;
    private boolean enableLogColor = true;
    private boolean enableCrashLog = true;

    public String getLogFileDir() {
        return logFileDir;
    }

    public void setLogFileDir(String logFileDir) {
        this.logFileDir = logFileDir;
    }

    public String getCrashLogFileDir() {
        return crashLogFileDir;
    }

    public void setCrashLogFileDir(String crashLogFileDir) {
        this.crashLogFileDir = crashLogFileDir;
    }

    public int getLogFileRetentionDays() {
        return logFileRetentionDays;
    }

    public void setLogFileRetentionDays(int logFileRetentionDays) {
        // Zero removes every file last modified before the moment of cleanup; with the default of
        // 3, files untouched for more than 72 hours are deleted.
        this.logFileRetentionDays = logFileRetentionDays;
    }

    public LogFileSplitType getLogFileSplitType() {
        return logFileSplitType;
    }

    public void setLogFileSplitType(LogFileSplitType logFileSplitType) {
        this.logFileSplitType = logFileSplitType;
    }

    public long getLogFileMaxLength() {
        return logFileMaxLength;
    }

    public void setLogFileMaxLength(long logFileMaxLength) {
        // Compared with the current file's length plus the next line's byte length in
        // getWriteFilePath.
        this.logFileMaxLength = logFileMaxLength;
    }

    public int getLogLevelToPrint() {
        return logLevelToPrint;
    }

    public void setLogLevelToPrint(int logLevelToPrint) {
        this.logLevelToPrint = logLevelToPrint;
    }

    public int getMaxLinesToShow() {
        return maxLinesToShow;
    }

    public void setMaxLinesToShow(int maxLinesToShow) {
        // addLog treats values below 1 as 1, so the panel always keeps at least the newest line.
        this.maxLinesToShow = maxLinesToShow;
    }

    public boolean isEnableLogColor() {
        return enableLogColor;
    }

    public void setEnableLogColor(boolean enableLogColor) {
        this.enableLogColor = enableLogColor;
    }

    public boolean isEnableCrashLog() {
        return enableCrashLog;
    }

    public void setEnableCrashLog(boolean enableCrashLog) {
        this.enableCrashLog = enableCrashLog;
    }
}
