/*
 * Keeps one user's avatar data in a process-wide singleton and puts the avatar into an ImageView.
 * updateUserInfo stores an open ID and image URL. loadAvatar acts only if the current login record
 * carries that same open ID. It then either posts the cached bitmap to the view or starts a thread
 * whose download fills the shared bitmap field for later calls.
 */
package com.tencent.ysdk.framework;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

public class AvatarCache {

    private static volatile AvatarCache instance;

    private String openId = "";
    private String nickname = "";
    String imageUrl = "";

    Bitmap bitmap = null;

    private AvatarCache() {
    }

    public static AvatarCache getInstance() {
        if (instance == null) {
            synchronized (AvatarCache.class) {
                if (instance == null) {
                    instance = new AvatarCache();
                }
            }
        }
        return instance;
    }

    public String getAvatarUrl(String openId) {
        if (StringUtil.isEmpty(openId) || !openId.equals(this.openId)) {
            return "";
        }
        return imageUrl;
    }

    public void loadAvatar(final ImageView iconView) {
        UserLoginRet loginRet = UserApi.getInstance().getLoginRecord();
        if (StringUtil.isEmpty(loginRet.open_id) || !loginRet.open_id.equals(this.openId)) {
            return;
        }
        if (bitmap != null) {
            iconView.post(new AvatarApplyRunnable(this, iconView));
        } else if (!StringUtil.isEmpty(imageUrl)) {
            Thread thread = new Thread(new AvatarDownloadRunnable(this, iconView));
            thread.start();
        }
    }

    public void updateUserInfo(String openId, String nickname, String imgUrl) {
        // Replaces every field and drops the bitmap when the ID is empty or new; repeating the
        // stored ID changes nothing, not even the URL.
        if (StringUtil.isEmpty(openId) || !openId.equals(this.openId)) {
            this.openId = openId;
            this.nickname = nickname;
            this.imageUrl = imgUrl;
            this.bitmap = null;
        }
    }

    public void clear() {
        // Only drops the singleton reference, so the next getInstance builds a fresh, empty cache
        // while references already held keep the old one.
        instance = null;
    }

}
