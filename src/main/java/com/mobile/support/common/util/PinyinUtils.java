/*
 * Replaces each non-ASCII character whose two-byte GB2312 code falls inside the table's range with
 * the lowercase initial of its pinyin, and leaves ASCII and unmatched characters as they are. The
 * lookup finds the last table start that is not above the code and reads LETTERS at the same
 * index.
 */
package com.mobile.support.common.util;

import java.nio.charset.Charset;

/**
 * 汉字拼音首字母：按 GB2312 编码区间查出一级汉字的拼音首字母，用于按名称排序和检索
 */
public class PinyinUtils {

    /**
     * GB2312 一级汉字各拼音首字母的起始编码（按 A..Z 顺序，I、U、V 没有汉字）
     */
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
            0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
            's', 't', 'w', 'x', 'y', 'z', 'z'};
    private static final Charset GB2312 = Charset.forName("GB2312");

    private PinyinUtils() {
    }

    /**
     * 每个汉字换成拼音首字母（小写），其他字符不变；查不到的汉字保留原字
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            builder.append(c > 0x7F ? firstLetter(c) : c);
        }
        return builder.toString();
    }

    private static char firstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        // A result that is not two bytes long is not a GB2312 double-byte character, so the
        // character is kept as it is.
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < LETTER_START[0] || code > 0xD7F9) {
            return c;
        }
        // Scanning from the end finds the highest start code that is not above the code; LETTERS
        // must stay index-aligned with LETTER_START.
        for (int i = LETTER_START.length - 1; i >= 0; i--) {
            if (code >= LETTER_START[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
