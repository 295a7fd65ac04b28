// Stand-in for the JCE serialisation library (com.qq.taf.jce): renders struct fields as text.
package com.qq.taf.jce;

public class JceDisplayer {

    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(byte value, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(name).append(": ").append(value).append('\n');
        return this;
    }

    public JceDisplayer displaySimple(byte value, boolean separator) {
        sb.append(value);
        if (separator) {
            sb.append('|');
        }
        return this;
    }
}
