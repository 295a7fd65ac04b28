package com.tencent.tmselfupdatesdk.util;

/**
 * Makes the game's listener usable from an update package's class loader; within one class loader
 * the listener itself serves.
 */
public class ListenerProxy {
    public static Object wrap(Object loader, Object hostListener) {
        // The listener itself is returned, whatever the loader.
        return hostListener;
    }
}
