package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * No read of its own, so every value is null.
 */
public class GenericAdapter extends ModelAdapter {
}
