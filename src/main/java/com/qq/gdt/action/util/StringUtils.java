/*
 * Formats strings with the US locale, so digits and separators don't change with the device
 * locale, and tests for null or whitespace-only text.
 */
package com.qq.gdt.action.util;

import java.util.Locale;

public class StringUtils {
    public static String formatString(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
