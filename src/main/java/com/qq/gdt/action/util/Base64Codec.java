package com.qq.gdt.action.util;

import android.util.Base64;

/**
 * One-line Base64 output; decode also accepts text split over several lines.
 */
public class Base64Codec {
    public static String encode(byte[] data) {
        // One line without breaks; empty input gives "".
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT skips the line breaks in multi-line keys.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
