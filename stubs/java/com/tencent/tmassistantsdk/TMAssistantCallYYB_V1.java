// Stand-in for the app store's download service library (com.tencent.tmassistantsdk), an app-store
// service that is not rebuilt: it tells only whether the app store app is installed, from the package
// manager. See README "Stand-ins".
package com.tencent.tmassistantsdk;

import android.content.Context;

public class TMAssistantCallYYB_V1 {
    private static final TMAssistantCallYYB_V1 instance = new TMAssistantCallYYB_V1();
    private Context context;

    public static TMAssistantCallYYB_V1 getInstance() {
        return instance;
    }

    /**
     * 0 installed, 1 not installed, 2 installed but too old: 0 or 1 here, 1 before init.
     */
    public int checkQQDownloaderInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.android.qqdownloader", 0);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    public void initTMAssistantCallYYBApi(Context context) {
        this.context = context;
    }
}
