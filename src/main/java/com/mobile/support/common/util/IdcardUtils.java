/*
 * Checks the structure of resident ID numbers: length, digits, an embedded birth date and, for
 * 18-digit numbers, a weighted check character. Input is trimmed and upper-cased first, so a
 * lowercase x in the last position is accepted.
 */
package com.mobile.support.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验
 */
public class IdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdcardUtils() {
    }

    /**
     * 18 位号码：前 17 位为数字、出生日期有效、校验位正确；15 位号码：全为数字且出生日期有效
     */
    public static boolean validateCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String card = idCard.trim().toUpperCase(Locale.US);
        if (card.length() == 18) {
            // The digit test runs first and short-circuits, so checkCode only ever sees 17 digits.
            return card.substring(0, 17).matches("\\d{17}")
                    && isValidDate(card.substring(6, 14))
                    && card.charAt(17) == checkCode(card);
        }
        if (card.length() == 15) {
            return card.matches("\\d{15}") && isValidDate("19" + card.substring(6, 12));
        }
        return false;
    }

    /**
     * Multiplies each of the first 17 digits by its weight, sums the products and indexes
     * CHECK_CODES by the sum modulo 11; for example, a remainder of 2 maps to 'X'.
     */
    private static char checkCode(String card) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them over; dates in the future or before the year 1900 also fail.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && date.getTime() <= System.currentTimeMillis()
                    && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
    }
}
