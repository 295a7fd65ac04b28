package com.tencent.ysdk.framework;

import android.widget.ImageView;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

/**
 * Posted to the view so that setImageBitmap runs on the thread that owns the view.
 */
class AvatarApplyRunnable implements Runnable {

    final AvatarCache cache;

    final ImageView imageView;

    AvatarApplyRunnable(AvatarCache cache, ImageView imageView) {
        this.cache = cache;
        this.imageView = imageView;
        // Reference to the hotfix Fix class
        Class<Fix> fixClass = Fix.class;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(cache.bitmap);
    }
}
