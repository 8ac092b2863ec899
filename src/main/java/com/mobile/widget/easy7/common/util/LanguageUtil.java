package com.mobile.widget.easy7.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time labels of the playback screens.
 */
public class LanguageUtil {

    private LanguageUtil() {
    }

    /**
     * @return the date as "yyyy-MM-dd"
     */
    public static String date2DateStr(Date date) {
        return date == null ? "" : new SimpleDateFormat(CommonUtil.DATE_PATTERN, Locale.ENGLISH).format(date);
    }

    /**
     * @return the time of day as "HH:mm:ss"
     */
    public static String date2timeStr(Date date) {
        return date == null ? "" : new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(date);
    }
}
