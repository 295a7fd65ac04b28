package com.tencent.ysdk.module.msgbox.impl;

import android.content.Context;
import android.view.Gravity;

/**
 * A message shown as a one-line banner across the top of the game.
 */
public class TipsView extends PopView {
    /**
     * Reuses the panel's title, text and button, laid out in one row.
     */
    public TipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
