package com.tencent.ysdk.framework;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

/**
 * Reads cache.bitmap when it runs on the view's thread, not when it was posted.
 */
class AvatarPostRunnable implements Runnable {
    final AvatarDownloadRunnable task;

    AvatarPostRunnable(AvatarDownloadRunnable task) {
        this.task = task;
        // Reference to the hotfix Fix class
        Class<Fix> fixClass = Fix.class;
    }

    @Override
    public void run() {
        task.imageView.setImageBitmap(task.cache.bitmap);
    }
}
