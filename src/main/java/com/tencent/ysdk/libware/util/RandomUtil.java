/*
 * Rounds a scaled Math.random value, so min and max are both reachable.
 */
package com.tencent.ysdk.libware.util;

public class RandomUtil {
    public static int randomInt(int min, int max) {
        double r = Math.random();
        return (int) Math.round(r * (max - min) + min);
    }
}
