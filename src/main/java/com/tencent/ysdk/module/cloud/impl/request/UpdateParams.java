package com.tencent.ysdk.module.cloud.impl.request;

/**
 * Query values of the cloud settings request.
 */
public class UpdateParams {
    /**
     * String fields start as "" rather than null, so a value never set still joins the query as an
     * empty string.
     */
    public int scene;
    public int appVersionCode;
    public int platform;
    public String appId = "";
    public String soMd5 = "";
    public String productModel = "";
    public String qimei = "";
    public String os = "";
    public String osVersion = "";
    public String sdkVersion = "";
    public String appVersionName = "";
    public String apn = "";
    public String openId = "";
    public String channel = "";
    public String regChannel = "";
}
