package com.tencent.ysdk.module.realName.impl.request;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * What a real-name registration sends: the user's login and the name and certificate entered.
 */
public class RealNameParams {
    /**
     * accessToken holds the pay token for a guest login.
     */
    public String accessToken;
    public String realName;
    public String certId;
    /**
     * The identity type, written as a decimal string.
     */
    public String certType;
    public String openId;
    public ePlatform platform;
}
