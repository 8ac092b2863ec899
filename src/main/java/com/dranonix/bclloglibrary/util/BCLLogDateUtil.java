package com.dranonix.bclloglibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志库使用的日期格式化工具
 */
public class BCLLogDateUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 当天日期，作为日志文件名，例如 2024-03-05
     */
    public static String getDateOfTodayString() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
    }

    /**
     * 文件最后修改时间所在的日期，格式与 {@link #getDateOfTodayString()} 相同
     */
    public static String getlastModifiedTime(long lastModified) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date(lastModified));
    }

    /**
     * 日志行的时间前缀，精确到毫秒
     */
    public static String getTimeString(long timeMillis) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.US).format(new Date(timeMillis));
    }
}
