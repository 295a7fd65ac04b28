// Stand-in for the JCE serialisation library (com.qq.taf.jce): reads the fields JceOutputStream wrote.
package com.qq.taf.jce;

public class JceInputStream {

    private final byte[] data;

    public JceInputStream(byte[] data) {
        this.data = data;
    }

    /** The byte stored under tag, or template when the tag is absent and not required. */
    public byte read(byte template, int tag, boolean required) {
        for (int pos = 0; pos + 1 < data.length; pos += 2) {
            if (((data[pos] & 0xff) >> 4) == tag) {
                return data[pos + 1];
            }
        }
        if (required) {
            throw new IllegalStateException("require field not exist, tag: " + tag);
        }
        return template;
    }
}
