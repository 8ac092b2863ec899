package com.mobile.widget.easy7.common.util;

import java.util.regex.Pattern;

/**
 * Checks of what the user types in device and platform forms.
 */
public class CheckInput {
    private static final Pattern IP = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /** letters, digits and the usual punctuation, no spaces */
    private static final Pattern NAME = Pattern.compile("^[\\w@.\\-]{1,32}$");
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{0,32}$");

    private CheckInput() {
    }

    /**
     * @return whether the text is a dotted IPv4 address (a domain name is not)
     */
    public static boolean CheckIP(String ip) {
        return ip != null && IP.matcher(ip.trim()).matches();
    }

    /**
     * @return whether the text is a user name: 1 to 32 letters, digits, '_', '@', '.' or '-'
     */
    public static boolean InputName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /**
     * @return whether the text is a password: at most 32 printable characters without spaces
     * (a device may have an empty password)
     */
    public static boolean CheckPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
