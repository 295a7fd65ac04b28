package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * Adds no read of its own, so every read answers null.
 */
public class SamsungAdapter extends ModelAdapter {
}
