package com.tencent.android.tpush.service.channel.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import org.junit.Test;

public class TpnsStructsTest {

    @Test
    public void L4_structsWriteReadBackEqualAndDisplay() {
        // Each struct is written out and read back into a fresh instance, so equality checks only
        // what survives encoding; 7 must not equal 8.
        JceOutputStream out = new JceOutputStream();
        new TpnsPushCommReportRsp((byte) 7).writeTo(out);
        TpnsPushCommReportRsp rsp = new TpnsPushCommReportRsp();
        rsp.readFrom(new JceInputStream(out.toByteArray()));
        assertEquals(new TpnsPushCommReportRsp((byte) 7), rsp);
        assertFalse(rsp.equals(new TpnsPushCommReportRsp((byte) 8)));

        out = new JceOutputStream();
        new TpnsSpeedTestReq((byte) -3).writeTo(out);
        TpnsSpeedTestReq req = new TpnsSpeedTestReq();
        req.readFrom(new JceInputStream(out.toByteArray()));
        assertEquals(new TpnsSpeedTestReq((byte) -3), req);

        // display indents one tab per level and ends with a newline, while displaySimple prints
        // the bare value.
        StringBuilder sb = new StringBuilder();
        req.display(sb, 1);
        assertEquals("\tpadding: -3\n", sb.toString());
        sb = new StringBuilder();
        rsp.displaySimple(sb, 0);
        assertEquals("7", sb.toString());
    }
}
