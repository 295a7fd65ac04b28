// Stand-in for the WeChat sign-in library (com.tencent.mm.opensdk), a sign-in service that is not rebuilt:
// the API handle type. See README "Stand-ins".
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
}
