package com.tencent.ysdk.framework.request;

public interface RequestCallback<T> {
    /**
     * This runs on the main looper with a response, whether the request failed or not.
     */
    void onResponse(T response);
}
