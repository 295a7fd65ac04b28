// Stand-in for the push library's click result (com.tencent.android.tpush), a push service that is not
// rebuilt: the message a clicked notification carries. See README "Stand-ins".
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
