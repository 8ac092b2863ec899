/*
 * Formats a date with a caller-given pattern in the device locale, building a new SimpleDateFormat
 * on each call so concurrent callers share no formatter state.
 */
package com.mobile.support.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 按 pattern 格式化日期，例如 format(date, "yyyy-MM-dd") 得到 2024-03-05；date 为空时返回空字符串
     */
    public static String format(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
