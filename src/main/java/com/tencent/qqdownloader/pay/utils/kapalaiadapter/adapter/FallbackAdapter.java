package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * Inherits the default read, so every read is null.
 */
public class FallbackAdapter extends ModelAdapter {
}
