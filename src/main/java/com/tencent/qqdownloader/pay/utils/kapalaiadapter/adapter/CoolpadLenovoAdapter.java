package com.tencent.qqdownloader.pay.utils.kapalaiadapter.adapter;

/**
 * Overrides nothing, so every read gives ModelAdapter's null.
 */
public class CoolpadLenovoAdapter extends ModelAdapter {
}
