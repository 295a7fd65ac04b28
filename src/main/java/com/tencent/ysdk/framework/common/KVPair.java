package com.tencent.ysdk.framework.common;

/**
 * A key and its value as public fields; both start out null.
 */
public class KVPair {
    public String key;
    public String value;
}
