package com.tencent.ysdk.framework.web.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.ysdk.libware.file.FileLogger;

/**
 * Opens a web page in the system browser.
 */
public class WebRouter {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing browser or a URL nothing can open ends up here, and the caller gets no
            // signal.
            FileLogger.error("YSDK_WEB", "cannot open " + url);
        }
    }
}
