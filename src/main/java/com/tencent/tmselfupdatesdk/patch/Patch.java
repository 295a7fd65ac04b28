package com.tencent.tmselfupdatesdk.patch;

/**
 * A loaded update package: its entry, whether it was initialised and whether its push was set up.
 */
public class Patch {
    public PatchEntry entry;
    /**
     * Both flags start false for a new Patch.
     */
    public boolean initialized;
    public boolean pushInitialized;
}
