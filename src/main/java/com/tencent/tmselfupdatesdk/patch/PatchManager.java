package com.tencent.tmselfupdatesdk.patch;

import android.content.Context;

/**
 * The update packages of the self-update SDK. This build ships none and downloads none, so there
 * is never a package to call.
 */
public class PatchManager {
    private static final PatchManager instance = new PatchManager();

    public static PatchManager getInstance() {
        return instance;
    }

    /**
     * The loaded update package, or null.
     */
    public Patch getPatch(Context context) {
        // Always null, so every caller has to handle a missing package.
        return null;
    }

    /**
     * Notes that methodName of the package is called.
     */
    public void noteCall(Patch patch, String methodName) {
    }

    /**
     * Drops a package whose call failed.
     */
    public void dropPatch(Patch patch) {
    }
}
