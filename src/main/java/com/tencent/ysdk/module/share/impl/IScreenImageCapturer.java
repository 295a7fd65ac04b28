package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

/**
 * Supplies the game screen for a screenshot share.
 */
public interface IScreenImageCapturer {
    /**
     * May be called whenever a screenshot share needs the screen image.
     */
    Bitmap caputureImage();
}
