// Stand-in for the app store's download service library (com.tencent.tmassistantsdk), an app-store
// service that is not rebuilt: the app store app is not installed here. See README "Stand-ins".
package com.tencent.tmassistantsdk;

import android.content.Context;

public class TMAssistantCallYYB_V1 {
    private static final TMAssistantCallYYB_V1 instance = new TMAssistantCallYYB_V1();

    public static TMAssistantCallYYB_V1 getInstance() {
        return instance;
    }

    /**
     * 0 installed, 1 not installed, 2 installed but too old: always 1 here.
     */
    public int checkQQDownloaderInstalled() {
        return 1;
    }

    public void initTMAssistantCallYYBApi(Context context) {
    }
}
