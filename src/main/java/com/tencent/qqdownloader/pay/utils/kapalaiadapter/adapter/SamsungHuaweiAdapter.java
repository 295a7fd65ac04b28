package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * Inherits only the default, so every read answers null.
 */
public class SamsungHuaweiAdapter extends ModelAdapter {
}
