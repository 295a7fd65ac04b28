package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The platform's own reads: the device id, or the id of a SIM slot; null when it cannot be read.
 */
public class DefaultAdapter extends ModelAdapter {
    @Override
    public String getValue(int offset, Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (offset < 0) {
                return tm.getDeviceId();
            }
            // Reading by slot needs API 23; on older platforms every slot answers null.
            return Build.VERSION.SDK_INT >= 23 ? tm.getDeviceId(offset) : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
