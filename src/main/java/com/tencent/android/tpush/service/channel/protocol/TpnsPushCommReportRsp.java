/*
 * Holds a JCE response struct with one byte field, padding, which is serialized under tag 0.
 * writeTo and readFrom must use the same tag for a round trip to restore the value. The display
 * methods render that field into a caller-supplied StringBuilder, and equals compares only that
 * byte.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TpnsPushCommReportRsp extends JceStruct implements Cloneable {

    public byte padding = 0;

    public TpnsPushCommReportRsp() {
    }

    public TpnsPushCommReportRsp(byte padding) {
        this.padding = padding;
    }

    public String className() {
        return "TPNS_CLIENT_PROTOCOL.TpnsPushCommReportRsp";
    }

    public String fullClassName() {
        return "com.tencent.android.tpush.service.channel.protocol.TpnsPushCommReportRsp";
    }

    public byte getPadding() {
        return this.padding;
    }

    public void setPadding(byte padding) {
        this.padding = padding;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(padding, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current padding is passed as the default, and the true flag marks tag 0 as required.
        this.padding = _is.read(this.padding, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.padding, "padding");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.padding, false);
    }

    @Override
    public boolean equals(Object _o) {
        if (!(_o instanceof TpnsPushCommReportRsp)) {
            return false;
        }
        TpnsPushCommReportRsp o = (TpnsPushCommReportRsp) _o;
        return JceUtil.equals(this.padding, o.padding);
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances hash alike, while equals
     * still tells them apart by padding.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies padding into a new instance; since the class implements Cloneable, the
     * catch branch is not expected to run.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

}
