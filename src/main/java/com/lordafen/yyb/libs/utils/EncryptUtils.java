package com.lordafen.yyb.libs.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the first 8 bytes of the key; cipher text as one-line Base64.
 */
public class EncryptUtils {
    public static String encryptDES(String value, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, desKey(key));
        // PKCS5 pads to 8-byte blocks: 5 bytes of text give 8 bytes of cipher text, and 8 bytes
        // give 16.
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decryptDES(String value, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, desKey(key));
        // Throws on text that is not Base64.
        return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
    }

    private static SecretKeySpec desKey(String key) throws Exception {
        byte[] bytes = new byte[8];
        byte[] keyBytes = key.getBytes("UTF-8");
        // Short keys are filled with zero bytes and longer ones cut: "abcdefghij" uses only
        // "abcdefgh".
        System.arraycopy(keyBytes, 0, bytes, 0, Math.min(8, keyBytes.length));
        return new SecretKeySpec(bytes, "DES");
    }
}
