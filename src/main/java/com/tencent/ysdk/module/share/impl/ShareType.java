package com.tencent.ysdk.module.share.impl;

public enum ShareType {
    QQFriend,
    QZone,
    WXFriend,
    WXTimeline
}
