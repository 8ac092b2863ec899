package com.mobile.support.common.util;

/**
 * 字符串判断工具
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * 字符串为 null 或长度为 0 时返回 true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
