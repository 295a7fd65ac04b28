// Stand-in for the JCE serialisation library (com.qq.taf.jce): writes tagged fields. Layout chosen here:
// a head byte (tag << 4, type 0 = byte) followed by the value byte.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;

public class JceOutputStream {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void write(byte value, int tag) {
        out.write(tag << 4);
        out.write(value);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
