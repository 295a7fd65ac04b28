package com.tencent.ysdk.module.share.impl;

public class ShareRet {
    public ShareType shareType;
    public int retCode;
    public String retMsg = "";
    public String extInfo = "";
}
