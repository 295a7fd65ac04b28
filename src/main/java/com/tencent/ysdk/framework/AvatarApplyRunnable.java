/*
 * Posted to the view by AvatarCache.loadAvatar when a bitmap is already cached; run shows the
 * cache's bitmap as it stands when run executes.
 */
package com.tencent.ysdk.framework;

import android.widget.ImageView;


class AvatarApplyRunnable implements Runnable {

    final AvatarCache cache;

    final ImageView imageView;

    AvatarApplyRunnable(AvatarCache cache, ImageView imageView) {
        this.cache = cache;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(cache.bitmap);
    }
}
