package com.tencent.tmselfupdatesdk.patch;

/**
 * What a loaded update package offers: its entry class and its class loader.
 */
public class PatchEntry {
    /**
     * Both fields start null until the code that loads the package sets them.
     */
    public Object entryClass;
    public Object classLoader;
}
