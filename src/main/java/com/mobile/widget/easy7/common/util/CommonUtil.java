package com.mobile.widget.easy7.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time conversions of the playback screens. Times are "yyyy-MM-dd HH:mm:ss" in local
 * time, dates "yyyy-MM-dd".
 */
public class CommonUtil {
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private CommonUtil() {
    }

    public static String CalendarToString(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * The calendar's own fields as "yyyy-MM-dd HH:mm:ss".
     */
    public static String CalendarToStringEx(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    /**
     * @return the calendar of a "yyyy-MM-dd HH:mm:ss" time, or null when it does not parse
     */
    public static Calendar calendarFromString(String time) {
        return parse(time, TIME_PATTERN);
    }

    /**
     * @return the calendar of a "yyyy-MM-dd" date at 00:00:00, or null when it does not parse
     */
    public static Calendar calendarFromStringEx(String date) {
        return parse(date, DATE_PATTERN);
    }

    /**
     * @return the milliseconds of a "yyyy-MM-dd HH:mm:ss" time, 0 when it does not parse
     */
    public static long dateToString(String time) {
        Calendar calendar = calendarFromString(time);
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    /**
     * @param utc whether to write the time in UTC rather than local time
     */
    public static String stringFromData(long millis, String pattern, boolean utc) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date(millis));
    }

    private static Calendar parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setLenient(false);
        try {
            Date date = format.parse(text.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
