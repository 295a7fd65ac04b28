package com.tencent.ysdk.framework.hotfix.impl;

/**
 * Marker class of the hotfix support: SDK classes reference it so a patch can find them.
 */
public class Fix {
}
