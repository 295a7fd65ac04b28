package com.tencent.ysdk.jni;

/**
 * Bridge to the SDK's native library (libysdk.so).
 */
public class NativeLib {
    static {
        // This runs on first use of the class; a missing libysdk.so throws UnsatisfiedLinkError at
        // that point.
        System.loadLibrary("ysdk");
    }

    public static native String getVersion();
}
