package com.lordafen.yyb.libs.utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package; 0 when there is none.
 */
public class ResourceUtils {
    private static int getId(Context context, String name, String type) {
        // A resource that is renamed or removed gives 0 here instead of a build error.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    /**
     * Only the "id" type, the ids given to views.
     */
    public static int getResourceId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }
}
