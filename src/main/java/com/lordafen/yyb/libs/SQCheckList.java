package com.lordafen.yyb.libs;

/**
 * Switches and ids of the game shell: the log switch and tag, and the ad-action ids that
 * GDTReportManager copies in from config_sdk.properties.
 */
public class SQCheckList {
    public static boolean isDebug = true;
    public static String TAG_LOG = "SQGame";
    /**
     * Both stay "" until they are copied in, and code that reads them earlier sees "".
     */
    public static String USER_ACTION_SET_ID = "";
    public static String APP_SECRET_KEY = "";
}
