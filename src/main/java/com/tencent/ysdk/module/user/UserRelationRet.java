package com.tencent.ysdk.module.user;

public class UserRelationRet {
    public int info_type;
    public int platform;
    public int ret;
    public int flag;
}
