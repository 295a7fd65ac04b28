// Stand-in for the JCE serialisation library (com.qq.taf.jce): field comparison.
package com.qq.taf.jce;

public class JceUtil {

    public static boolean equals(byte a, byte b) {
        return a == b;
    }
}
