package com.tencent.qqdownloader.pay.api;

/**
 * Told when the paid-app check passed. A failed check ends in a dialog, not here.
 */
public interface AuthListener {
    /**
     * Called only on success, so it takes no result or error argument.
     */
    void onAuthSuceed();
}
