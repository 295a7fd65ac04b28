/*
 * Checks the app's permissions in two ways. hasAllPermissions compares the permissions requested
 * in the manifest against a fixed list of network, Wi-Fi and phone-state permissions.
 * checkPhoneStatePermission checks at run time whether the phone-state permission is granted and,
 * when it is not, logs a hint that depends on the Android version and the target SDK.
 */
package com.qq.gdt.action.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class PermissionChecker {

    private static String[] basePermissions = new String[]{
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE"};

    /**
     * Checked at run time in this order; the first denied entry is named in the warning.
     */
    private static String[] phonePermissions = new String[]{
            "android.permission.READ_PHONE_STATE"
    };

    /**
     * hasAllPermissions requires every entry here to appear among the manifest's requested
     * permissions.
     */
    private static String[] allPermissions =
            new String[]{
                    "android.permission.INTERNET",
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.READ_PHONE_STATE"
            };

    /**
     * Returns true only when every required permission is requested; extra requested permissions
     * don't matter, and a lookup failure is logged and yields false.
     */
    public static boolean hasAllPermissions(Context context) {
        boolean result = false;
        try {
            PackageInfo package_info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = null;
            if (package_info != null) {
                permissions = package_info.requestedPermissions;
            }
            // An app that requests no permissions gives null or an empty array here, which leaves
            // result false.
            if (permissions != null && permissions.length > 0) {
                List<String> requiredList = Arrays.asList(allPermissions);
                List<String> requestedList = Arrays.asList(permissions);
                result = requestedList.containsAll(requiredList);
            }
        } catch (Exception e) {
            GdtLogger.logError(e.getMessage());
        }
        return result;
    }

    /**
     * stopPrint only suppresses the warning; the returned value is the same either way.
     */
    public static boolean checkPhoneStatePermission(Context context, boolean stopPrint) {
        return checkPermissionsGranted(context, stopPrint);
    }

    private static boolean checkPermissionsGranted(Context context, boolean stopPrint) {
        String lackParam = null;
        String errorMessage = null;
        for (String permission_name : phonePermissions) {
            // Only PERMISSION_DENIED counts as missing; any other result lets the loop move on.
            if (context.checkCallingOrSelfPermission(permission_name) !=
                    PackageManager.PERMISSION_DENIED) {
                continue;
            }
            lackParam = permission_name;
            break;
        }
        boolean result = (lackParam == null);
        if (!result) {
            // From Android 6.0, with a target SDK of 23 or more, a declared permission may not be
            // granted yet, so the message asks for it to be requested first; otherwise a missing
            // manifest declaration is reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                errorMessage = String.format(
                        "如果您的App适配到了Android6.0以上（targetSDKVersion>=23），"
                                + "那么请在申请到了[%s]动态权限之后，再调用SDK的logAction接口上报行为！", lackParam);
            } else {
                errorMessage = String.format(
                        "缺少权限声明-[%s is required in AndroidManifest.xml]", lackParam);
            }
            if (!stopPrint) {
                GdtLogger.logWarning(errorMessage);
            }
        }
        return result;
    }
}
