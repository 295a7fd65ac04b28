package com.tencent.tmselfupdatesdk.b;

/**
 * What a loaded update package offers: its entry class (a) and its class loader (b).
 */
public class e {
    public Object a;
    public Object b;
}
