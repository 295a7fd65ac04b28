package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen WX opens to hand back an answer: it passes its intent to the WX login and closes.
 */
public class YSDKWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxUserManager.getInstance().handleWakeup(getIntent());
        // Finished in onCreate, so the screen does not stay open after passing the intent on.
        finish();
    }
}
