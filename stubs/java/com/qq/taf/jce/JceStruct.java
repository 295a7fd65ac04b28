// Stand-in for the JCE serialisation library (com.qq.taf.jce), which cannot be had: the struct base type
// that the push protocol structs extend. Written from its callers; see README "Stand-ins".
package com.qq.taf.jce;

public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public abstract void display(StringBuilder sb, int level);

    public abstract void displaySimple(StringBuilder sb, int level);
}
