/*
 * Input validation: regex checks for names and addresses, a code-point scan for emoji, and an
 * InputFilter that caps text length without splitting surrogate pairs.
 */
package com.mobile.support.common.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 输入内容检查
 */
public class CheckInput {

    /**
     * 姓名：汉字、字母、数字、空格和间隔号
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9 ·.]*$");
    /**
     * 地址：汉字、字母、数字、空格及常用符号
     */
    private static final Pattern ADDRESS_PATTERN =
            Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9 ·.,，。#\\-_()（）/、]*$");

    private CheckInput() {
    }

    /**
     * 是否为汉字（基本区 \u4e00-\u9fa5）
     */
    public static boolean isChinese(char c) {
        // Covers only the basic CJK block. Extension characters outside it return false.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * 只含姓名允许的字符时返回 true，空字符串也返回 true
     */
    public static boolean checkName(String name) {
        // null returns false. The empty string matches because the pattern uses *.
        return name != null && NAME_PATTERN.matcher(name).matches();
    }

    /**
     * 只含地址允许的字符时返回 true，空字符串也返回 true
     */
    public static boolean checkAddress(String address) {
        return address != null && ADDRESS_PATTERN.matcher(address).matches();
    }

    /**
     * 含有表情符号时返回 true（用于在输入过滤器中拒绝表情）
     */
    public static boolean limitInputemojiFilter(String source) {
        if (source == null) {
            return false;
        }
        // Steps by code point, not by char, so an emoji stored as a surrogate pair is tested as
        // one value.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // 表情、符号、交通、补充符号
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // 杂项符号与装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // 箭头与几何图形
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // 变体选择符
                || codePoint == 0x200D                           // 零宽连接符
                || codePoint == 0x20E3                           // 组合用键帽
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F); // 旗帜标签
    }

    /**
     * 限制输入的字符数：超出部分被截掉，不会把一个代理对拆开
     */
    public static class LimitCharLengthFilter implements InputFilter {

        private final int maxLength;

        public LimitCharLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the edit. Example: maxLength 10, dest length 8, replacing 2 chars
            // gives 10 - 6 = 4 chars allowed from source.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                return "";
            }
            if (keep >= end - start) {
                // Returning null tells InputFilter to accept the source unchanged.
                return null;
            }
            keep += start;
            // If the last kept char is a high surrogate, it is dropped so half a character is
            // never inserted. When that leaves nothing, the input is rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
