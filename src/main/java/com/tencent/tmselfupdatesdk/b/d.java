package com.tencent.tmselfupdatesdk.b;

/**
 * A loaded update package: its entry (d), whether it was initialised (i) and its push set up (j).
 */
public class d {
    public e d;
    public boolean i;
    public boolean j;
}
