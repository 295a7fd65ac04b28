package com.tencent.ysdk.libware.ui.res;

import android.content.Context;

import com.tencent.ysdk.framework.SdkContext;

/**
 * The SDK's resource ids, looked up by name in the app's package; 0 when there is none.
 */
public class ResourceUtil {
    /**
     * Names are matched at run time, so a renamed resource shows up only as id 0.
     */
    private static int getId(String name, String type) {
        Context context = SdkContext.getInstance().getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }
}
