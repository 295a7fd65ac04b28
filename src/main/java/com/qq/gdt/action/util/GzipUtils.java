/*
 * Gzip-compresses a byte array in memory and returns the complete gzip stream, or null when
 * writing fails.
 */
package com.qq.gdt.action.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static byte[] compress(byte[] data) {
        // Null or empty input skips compression and is returned unchanged.
        if (data != null && data.length != 0) {
            byte[] resByte = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzipOutputStream = null;
            try {
                gzipOutputStream = new GZIPOutputStream(baos);
                gzipOutputStream.write(data);
                // finish writes the gzip trailer before the buffer is copied; without it the
                // returned bytes would be a truncated stream.
                gzipOutputStream.finish();
                resByte = baos.toByteArray();
            } catch (Exception e) {
                GdtLogger.logWarning(e.getMessage());
            } finally {
                try {
                    if (gzipOutputStream != null) {
                        gzipOutputStream.close();
                    }
                    if (baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    GdtLogger.logWarning(e.getMessage());
                }
            }
            return resByte; // 默认值为null
        }
        return data;
    }
}
