package com.lordafen.yyb.libs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Process-wide singleton bound to the Activity of the latest getInstance call.
 */
public class PermissionManager {

    private static final String TAG = PermissionManager.class.getSimpleName();

    private Activity activity;

    private static PermissionManager instance;

    //待申请的权限
    public static String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    //权限请求码
    public static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * A call with another Activity replaces the instance, so checks, requests and toasts go to the
     * Activity that asks.
     */
    public static PermissionManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PermissionManager(activity);
        }
        return instance;
    }

    /**
     * 申请权限
     */
    public void requestPermissions() {
        // Concatenating the array logs its identity, not the permission names.
        Log.i(TAG, "requestPermissions:" + PERMISSIONS);

        //验证是否许可权限
        if (lacksPermissions(PERMISSIONS)) {
            // The toast is only a hint; the request below runs whether or not anything is missing.
            CommonUtils.showToast(activity, "请开启文件相关权限");
        }
        ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_REQUEST_CODE);

    }


    /**
     * 判断是否申请所有的权限（TRUE允许了全部权限，FALSE没有全部允许的权限）
     * @param grantResults 权限申请返回码
     * @return TRUE允许了全部权限，FALSE没有全部允许的权限
     */
    public boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty result array means the request was cancelled, so nothing was granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否缺少权限
     * @param permissions 判断是否缺少的权限
     * @return TRUR缺少权限，FALSE没有缺少权限
     */
    public boolean lacksPermissions(String... permissions) {
        boolean b = false;
        // Stops at the first missing permission; an empty list returns false.
        for (String str : permissions) {
            if (lacksPermission(str)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * 初始化权限
     */
    public void initPermissions() {
        requestPermissions();
    }
}
