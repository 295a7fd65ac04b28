package com.tencent.ysdk.framework.mvp;

/**
 * The presenter half of a view-presenter pair, with start as its only entry point.
 */
public interface BasePresenter {
    void start();
}
