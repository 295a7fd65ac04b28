package com.tencent.tmselfupdatesdk.util;

/**
 * Makes the game's listener usable from an update package's class loader; within one class loader
 * the listener itself serves.
 */
public class b {
    public static Object a(Object loader, Object hostListener) {
        return hostListener;
    }
}
