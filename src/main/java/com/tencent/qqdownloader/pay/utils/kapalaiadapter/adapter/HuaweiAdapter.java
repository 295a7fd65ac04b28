package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * Overrides nothing, so each read gives null.
 */
public class HuaweiAdapter extends ModelAdapter {
}
