package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

import android.content.Context;

/**
 * Reads a device id the way one family of phones exposes it. Offset -1 is the phone's main id, 0
 * and up are its SIM slots. The result may be null or empty; reading never throws. A maker's read
 * that this platform does not offer has no value.
 */
public abstract class ModelAdapter {
    /**
     * The default for families without their own read: always null, which means no value.
     */
    public String getValue(int offset, Context context) {
        return null;
    }
}
