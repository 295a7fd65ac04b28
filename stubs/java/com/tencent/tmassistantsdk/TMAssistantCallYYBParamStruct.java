// Stand-in for the app store's download service library (com.tencent.tmassistantsdk): what the app
// store is asked to update. See README "Stand-ins".
package com.tencent.tmassistantsdk;

public class TMAssistantCallYYBParamStruct {
    public String SNGAppId;
    public String taskPackageName;
    public String channelId;
    public String via;
}
