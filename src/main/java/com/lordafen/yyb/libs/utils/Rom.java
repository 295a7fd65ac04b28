package com.lordafen.yyb.libs.utils;

import android.os.Build;

/**
 * The phone maker's system, told by the manufacturer name.
 */
public class Rom {
    private static boolean maker(String... names) {
        // A null MANUFACTURER reads as "", which matches no name.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        for (String name : names) {
            // Exact name with case ignored: "HUAWEI" matches, "HUAWEI Inc" does not.
            if (manufacturer.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOppo() {
        return maker("oppo");
    }

    public static boolean isVivo() {
        return maker("vivo");
    }

    public static boolean isEmui() {
        // Both makers count as EMUI.
        return maker("huawei", "honor");
    }

    public static boolean isMiui() {
        return maker("xiaomi");
    }
}
