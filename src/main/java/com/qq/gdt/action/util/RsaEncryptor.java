/*
 * Encrypts a string with an embedded RSA public key and returns the ciphertext as Base64 text.
 * encrypt supplies the key and catches every failure, while encryptWithKey builds the key from its
 * X.509 encoding and splits the plaintext into chunks that each fit one PKCS#1 encryption.
 */
package com.qq.gdt.action.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor {
    /**
     * PKCS#1 v1.5 padding needs 11 bytes, so 117 plaintext bytes fit the 128-byte modulus of the
     * embedded 1024-bit key.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    public static String encrypt(String text) {
        // getBytes uses the platform default charset, so the plaintext bytes depend on it.
        byte[] plainBytes = text.getBytes();
        // Starts empty so that a failed encryption returns the Base64 of zero bytes instead of
        // null.
        byte[] encryptedData = new byte[0];
        try {
            // Base64 text of an X.509-encoded public key, the form X509EncodedKeySpec expects.
            String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIxHA9yAi16YbRRJqi+UB5jhbb\n" +
                "s3MlTsGxv0eFf3LSzPbIcbc0lIDzRIZQstKo/4oN/drDg5JWqShCmxERA+KM0D4h\n" +
                "pD6CFRNtN1DVvpw+H4tNkF5yB1TwAUlbNNhSuc7hi4YpttiZlSqEnl8UlX+9OWOi\n" +
                "0L7IU9mCkDdQY4ErLwIDAQAB";
            encryptedData = encryptWithKey(plainBytes, key);
        } catch (Exception e) {
            GdtLogger.logDebug("Rsa encrypt encounter error: " + e.getMessage());
        }
        return Base64Codec.encode(encryptedData);
    }

    /**
     * Key or cipher failures propagate to encrypt; empty plaintext skips the loop and returns an
     * empty array.
     */
    private static byte[] encryptWithKey(byte[] plainText, String publicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {

        byte[] publicKeyBuffer = Base64Codec.decode(publicKey);
        X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(publicKeyBuffer);
        PublicKey keyPublic = KeyFactory.getInstance("RSA").generatePublic(encodedKeySpec);
        // Each doFinal call yields one 128-byte block for this key size, so the ciphertext is 128
        // bytes per chunk; 300 bytes give 3 chunks and 384 bytes.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyPublic);
        int inputLength = plainText.length;
        int offset = 0;
        byte[] tmpEncryptData = null;
        byte[] encryptedData = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int i = 0;

        // Each chunk is encrypted separately and the ciphertexts are concatenated. For example,
        // 300 bytes become chunks of 117, 117 and 66.
        while (inputLength - offset > 0) {
            if (inputLength - offset > MAX_ENCRYPT_BLOCK) {
                tmpEncryptData = cipher.doFinal(plainText, offset, MAX_ENCRYPT_BLOCK);
            } else {
                tmpEncryptData = cipher.doFinal(plainText, offset, inputLength - offset);
            }
            output.write(tmpEncryptData, 0, tmpEncryptData.length);
            ++i;
            // Derived from the chunk count, so offset steps 0, 117, 234 and always lands on the
            // next chunk's start.
            offset = i * MAX_ENCRYPT_BLOCK;
        }
        encryptedData = output.toByteArray();
        output.close();
        return encryptedData;
    }
}
