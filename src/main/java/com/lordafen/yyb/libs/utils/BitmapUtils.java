package com.lordafen.yyb.libs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

public class BitmapUtils {
    /**
     * Asks for the storage and phone permissions that are still missing; true when none was.
     */
    public static boolean checkAndRequestPermissionAbove23(Activity activity) {
        // Below Android 6 permissions are granted at install, so the answer is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager manager = PermissionManager.getInstance(activity);
            if (manager.lacksPermissions(PermissionManager.PERMISSIONS)) {
                // False means the request is on screen; the user's answer comes later, not here.
                manager.requestPermissions();
                return false;
            }
        }
        return true;
    }

    /**
     * The view drawn into a bitmap of its size; a view that is not laid out yet throws.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // ARGB_8888 takes 4 bytes a pixel: a 1080 by 1920 view needs about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
