package com.lordafen.yyb.libs.third;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a notch (a display cutout).
 */
public class NotchScreenManager {
    private static NotchScreenManager instance;

    private NotchScreenManager() {
    }

    public static synchronized NotchScreenManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new NotchScreenManager();
        }
        return instance;
    }

    /**
     * Static, so no instance is needed. Before Android P there is no cutout API, so the answer is
     * false.
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            // These insets are null until the view is attached, which reads as no notch.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
