package com.dranonix.bclloglibrary.logprint;

import android.util.Log;

/**
 * 把日志输出到 logcat，低于设定等级的日志不输出
 */
public class BCLLogPrinter {

    /**
     * 输出等级，取值为 {@link Log#VERBOSE} 到 {@link Log#ASSERT}
     */
    private static int levelToPrint = Log.VERBOSE;

    public static void setLevelToPrint(int level) {
        levelToPrint = level;
    }

    public static int getLevelToPrint() {
        return levelToPrint;
    }

    /**
     * 该等级的日志是否需要输出
     */
    public static boolean isLoggable(int level) {
        return level >= levelToPrint;
    }

    public static void print(int level, String tag, String msg) {
        if (!isLoggable(level)) {
            return;
        }
        Log.println(level, tag, msg == null ? "null" : msg);
    }

    /**
     * 日志等级对应的单字母，用于写入文件
     */
    public static String levelLetter(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "A";
        }
    }
}
