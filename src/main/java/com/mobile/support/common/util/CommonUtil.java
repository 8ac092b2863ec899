/*
 * Static helpers that format milliseconds and Calendar values to text, parse the full "yyyy-MM-dd
 * HH:mm:ss" form, and create compact UUIDs.
 */
package com.mobile.support.common.util;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 时间与字符串的转换
 */
public class CommonUtil {

    /**
     * 完整时间格式
     */
    public static final String FULL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private CommonUtil() {
    }

    /**
     * 毫秒时间按 format 格式化，例如 timeToString(t, "yyyy-MM-dd HH:mm")
     */
    public static String timeToString(long timeMillis, String format) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe.
        // Locale.US keeps digits ASCII whatever the device locale.
        return new SimpleDateFormat(format, Locale.US).format(new Date(timeMillis));
    }

    /**
     * 同 {@link #timeToString(long, String)}
     */
    public static String format(long timeMillis, String format) {
        return timeToString(timeMillis, format);
    }

    /**
     * 毫秒时间按 format 格式化
     *
     * @param utc true 时按 UTC 时间，false 时按本地时间
     */
    public static String stringFromData(long timeMillis, String format, boolean utc) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        if (utc) {
            // Without utc, the device's default time zone is used.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return sdf.format(new Date(timeMillis));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成 Calendar，不符合格式时返回 null
     */
    public static Calendar calendarFromString(String time) {
        if (time == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(FULL_TIME_FORMAT, Locale.US);
        // Non-lenient parsing rejects values such as month 13 instead of rolling them into the
        // next year. parse still ignores trailing text after a valid time.
        sdf.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            // The parsed instant is placed in a Calendar in the default time zone.
            calendar.setTime(sdf.parse(time));
            return calendar;
        } catch (ParseException e) {
            BCLLog.e("calendarFromString: " + time);
            return null;
        }
    }

    /**
     * Calendar 转成 "yyyy-MM-dd HH:mm:ss"
     */
    public static String CalendarToStringEx(Calendar calendar) {
        // Formats in the default time zone. A null calendar throws NullPointerException.
        return new SimpleDateFormat(FULL_TIME_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * 去掉横线的随机 UUID（32 位十六进制）
     */
    public static String getUUID() {
        // Removes the 4 hyphens from the 36-character form, leaving 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
