/*
 * Saves Java-serializable objects in a private SharedPreferences file as uppercase hex strings of
 * their serialized bytes, and reads them back. putObject serializes the object, hex-encodes it and
 * commits synchronously. getObject decodes and deserializes, returning null when the key is
 * absent, the stored string is empty, or any step fails. Both public methods are synchronized on
 * the class.
 */
package com.tencent.ysdk.module.msgbox.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.ysdk.framework.SdkContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStorage {

    private static String PREFS_NAME = "OBJECT_STORAGE_SP";

    private synchronized static SharedPreferences getPrefs() {
        return SdkContext.getInstance().getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized static Object getObject(String key) {
        Object object = null;
        try {
            SharedPreferences prefs = getPrefs();
            if (!prefs.contains(key)) {
                // An absent key returns null before any decoding.
                return null;
            }
            String hex = prefs.getString(key, "");
            if (!TextUtils.isEmpty(hex)) {
                // fromHex returns null for text of odd length or with a non-hex character. The
                // stream constructor then throws, and the catch below turns that into null.
                byte[] b = fromHex(hex);
                ByteArrayInputStream bais = new ByteArrayInputStream(b);
                ObjectInputStream ois = new ObjectInputStream(bais);
                object = ois.readObject();
            }
        } catch (Exception e) {
        }
        return object;
    }

    private static String toHex(byte[] value) {
        String result = null;
        if (value == null) {
            result = null;
        } else if (value.length == 0) {
            result = "";
        } else {
            StringBuffer sb = new StringBuffer(value.length);
            for (int idx = 0; idx < value.length; idx++) {
                int val = value[idx];
                // Masks the sign. Example: byte -1 becomes int -1, then 255, which encodes as
                // "FF".
                val = val & 0xff;
                String tmp = Integer.toHexString(val);
                // Pads single-digit values. Example: 10 gives "a", which becomes "0A".
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp.toUpperCase());
            }
            result = sb.toString();
        }
        return result;
    }

    public synchronized static void putObject(String key, Object value) {
        SharedPreferences.Editor prefEditor;
        try {
            prefEditor = getPrefs().edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            prefEditor.putString(key, toHex(baos.toByteArray()));
            // Written synchronously. The boolean result of commit is ignored.
            prefEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] fromHex(String value) {
        // Lowercase digits and surrounding whitespace are accepted, because the text is uppercased
        // and trimmed first.
        String hex = value.toUpperCase().trim();

        byte[] bytes = null;
        // Each byte needs two characters, so text of odd length returns null.
        if (hex.length() % 2 != 0) {
            return bytes;
        }
        bytes = new byte[hex.length() / 2];
        for (int idx = 0; idx < hex.length(); idx += 2) {
            int high = hex.charAt(idx);
            if (high >= '0' && high <= '9') {
                high = high - '0';
            } else if (high >= 'A' && high <= 'F') {
                high = high - 'A' + 10;
            } else {

                return null;
            }

            // Example: "0A" gives high 0 * 16 = 0 and low 10, so 10. "FF" gives 15 * 16 + 15 =
            // 255, which casts to byte -1.
            high = high * 16;
            int low = hex.charAt(idx + 1);
            if (low >= '0' && low <= '9') {
                low = low - '0';
            } else if (low >= 'A' && low <= 'F') {
                low = low - 'A' + 10;
            } else {

                return null;
            }

            high = high + low;

            bytes[idx / 2] = (byte) high;
        }

        return bytes;
    }
}
