package com.tencent.ysdk.libware.encrypt;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encryptor {
    /**
     * A 16-byte key made from text: the MD5 of its UTF-8 bytes.
     */
    public static byte[] toBytes(String text) {
        try {
            // The result is always 16 bytes, whatever the text length, and the same text always
            // gives the same key.
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }
}
