package com.lordafen.yyb.libs.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MD5Util {
    /**
     * The text form-encoded as UTF-8; null gives "".
     */
    public static String toURLEncoded(String text) {
        try {
            // Spaces become "+", not "%20": "a b" gives "a+b".
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
