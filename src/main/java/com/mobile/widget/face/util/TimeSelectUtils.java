package com.mobile.widget.face.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of the dates picked in the face forms.
 */
public class TimeSelectUtils {

    /**
     * 0 when a start day ("yyyy-MM-dd") lies before today, 1 when it is today or later.
     */
    public static int checkStartTime(String startTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date start = format.parse(startTime);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return start.before(today.getTime()) ? 0 : 1;
    }
}
