package com.tencent.ysdk.framework.mvp;

public interface BaseView<T> {
    /**
     * Gives the view the presenter of type T that it works with.
     */
    void attachPresenter(T presenter);
}
