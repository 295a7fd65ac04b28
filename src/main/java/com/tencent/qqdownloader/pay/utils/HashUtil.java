package com.tencent.qqdownloader.pay.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class HashUtil {
    /**
     * SHA-256 of the UTF-8 text, as lower-case hex; "" if it cannot be computed.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two digits per byte, so a result that succeeds is always 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
