package com.tencent.qqdownloader.pay.core;

/**
 * Names of the app store's intent extras and of the stored values.
 */
public class ParamKeys {
    /**
     * These names must match the extras the app store actually sends.
     */
    public static String retCodeKey = "retCode";
    public static String tokenKey = "token";
    public static String accountKey = "account";
    public static String hashKey = "hash";
    public static String GUID = "guid";
}
