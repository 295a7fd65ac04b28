package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * Adds nothing of its own, so every read answers null.
 */
public class CoolpadAdapter extends ModelAdapter {
}
