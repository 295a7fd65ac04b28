package com.tencent.ysdk.framework.channel;

import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel that the packaging step writes into the APK's zip comment.
 */
public class ChannelReader {
    /**
     * The comment of the APK at apkPath, or "" when it has none.
     */
    public static String readChannel(String apkPath) throws IOException {
        // A missing file or a non-zip file throws an IOException to the caller.
        ZipFile apk = new ZipFile(apkPath);
        try {
            String comment = apk.getComment();
            // Whitespace around the comment is trimmed, and a missing comment reads as "".
            return comment == null ? "" : comment.trim();
        } finally {
            // Closed in finally so the file is released even when reading the comment fails.
            apk.close();
        }
    }
}
