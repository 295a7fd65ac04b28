/*
 * Posted to the view after a download; shows the bitmap that the download task stored in the
 * cache.
 */
package com.tencent.ysdk.framework;


class AvatarPostRunnable implements Runnable {
    final AvatarDownloadRunnable task;

    AvatarPostRunnable(AvatarDownloadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.imageView.setImageBitmap(task.cache.bitmap);
    }
}
