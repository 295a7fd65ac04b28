package com.tencent.ysdk.module.user;

/**
 * The result of handling a wake-up intent.
 */
public class WakeupRet {
}
