/*
 * Empty subclass; all its behavior is inherited from YSDKWXEntryActivity.
 */
package com.tencent.tmgp.lycjbt.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity{
}
