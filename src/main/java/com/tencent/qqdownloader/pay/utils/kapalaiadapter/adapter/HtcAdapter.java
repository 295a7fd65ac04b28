package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * Adds nothing, so every read answers null, as the base does.
 */
public class HtcAdapter extends ModelAdapter {
}
