// Stand-in for the app store's download service library (com.tencent.tmdownloader): no download
// service runs here, so there is none to close. See README "Stand-ins".
package com.tencent.tmdownloader;

import android.content.Context;

public class TMAssistantDownloadManager {
    public static void closeAllService(Context context) {
    }
}
