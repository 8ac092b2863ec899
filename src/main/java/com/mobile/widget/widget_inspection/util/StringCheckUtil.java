package com.mobile.widget.widget_inspection.util;

import java.util.regex.Pattern;

/**
 * Checks of the phone numbers a report or a dispatch gives.
 */
public class StringCheckUtil {

    /**
     * A mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A landline: 7 or 8 digits, optionally after an area code of 3 or 4 digits starting with 0
     * (joined by "-" or not), optionally followed by "-" and an extension of 1 to 6 digits.
     */
    private static final Pattern LANDLINE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}(-\\d{1,6})?$");

    public static boolean checkMobilePhoneNum(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean checkLandLinePhoneNum(String phone) {
        return phone != null && LANDLINE.matcher(phone).matches();
    }
}
