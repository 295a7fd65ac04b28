/*
 * Request message for a speed test, carrying a single byte field that is serialized under JCE tag
 * 0 and supports comparison, copying and debug display.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TpnsSpeedTestReq
        extends JceStruct
        implements Cloneable
{

    public TpnsSpeedTestReq()
    {
        // A new request starts with padding zero, the same value the field would have by default.
        padding = 0;
    }

    public TpnsSpeedTestReq(byte padding)
    {
        this.padding = padding;
    }

    public String className()
    {
        return "TPNS_CLIENT_PROTOCOL.TpnsSpeedTestReq";
    }

    public Object clone()
    {
        Object copy = null;
        try
        {
            // The class implements Cloneable, so Object.clone makes a shallow field copy and the
            // catch branch is not expected to run.
            copy = super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            assert false;
        }
        return copy;
    }

    public void display(StringBuilder builder, int level)
    {
        (new JceDisplayer(builder, level)).display(padding, "padding");
    }

    public void displaySimple(StringBuilder builder, int level)
    {
        (new JceDisplayer(builder, level)).displaySimple(padding, false);
    }

    public boolean equals(Object obj)
    {
        boolean result;
        if(!(obj instanceof TpnsSpeedTestReq))
        {
            result = false;
        } else
        {
            TpnsSpeedTestReq other = (TpnsSpeedTestReq)obj;
            // Equality depends only on padding, the sole field, so two requests with the same byte
            // compare equal.
            if(!JceUtil.equals(padding, other.padding))
                result = false;
            else
                result = true;
        }
        return result;
    }

    public String fullClassName()
    {
        return "com.tencent.android.tpush.service.channel.protocol.TpnsSpeedTestReq";
    }

    public byte getPadding()
    {
        return padding;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream stream)
    {
        // Tag 0 is read as required; the current padding is passed as the type template for the
        // read.
        padding = stream.read(padding, 0, true);
    }

    public void setPadding(byte padding)
    {
        this.padding = padding;
    }

    public void writeTo(JceOutputStream stream)
    {
        // Written under tag 0 so that readFrom on the receiving side finds it at the same tag.
        stream.write(padding, 0);
    }

    public byte padding;
}
