// Stand-in for the X5 browser library's set-up call (com.tencent.smtt.sdk.QbSdk), which cannot be had:
// the browser here is the platform's own web view, so there is no engine to prepare. See README.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
    }
}
