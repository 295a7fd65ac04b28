package com.tencent.qqdownloader.pay.utils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Crypto {
    /**
     * RSA (PKCS#1) encryption of the text with the Base64 X.509 public key.
     */
    public static byte[] encrypt(String plain, String key) throws Exception {
        // The key must be the Base64 body of an X.509 public key; PEM header lines would fail to
        // decode.
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Codec.decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding limits the UTF-8 text to the key size in bytes minus 11. A 2048-bit key
        // takes at most 245 bytes, and longer text throws.
        return cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
    }
}
