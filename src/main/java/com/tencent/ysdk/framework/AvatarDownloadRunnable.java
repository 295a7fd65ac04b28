/*
 * Runs on its own thread started by AvatarCache.loadAvatar: it downloads the cache's image URL,
 * decodes the bytes into a bitmap, stores it in the cache and posts AvatarPostRunnable to show it.
 */
package com.tencent.ysdk.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;


import java.io.InputStream;
import java.net.URL;

class AvatarDownloadRunnable implements Runnable {

    final AvatarCache cache;

    final ImageView imageView;

    AvatarDownloadRunnable(AvatarCache cache, ImageView imageView) {
        this.cache = cache;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(cache.imageUrl);
            InputStream in = url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // An undecodable stream gives null, which leaves cache and view as they were;
            // exceptions are only printed.
            if (bitmap == null) return;
            cache.bitmap = bitmap;
            imageView.post(new AvatarPostRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
