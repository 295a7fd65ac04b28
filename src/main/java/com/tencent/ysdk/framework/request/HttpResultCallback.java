package com.tencent.ysdk.framework.request;

/**
 * Gets the raw answer of a request: any HTTP status with its body, or a transport failure.
 */
public abstract class HttpResultCallback {
    /**
     * This is called for any HTTP status, 404 and 500 included. onFailure runs only when no status
     * was read.
     */
    public abstract void onSuccess(int statusCode, String body);

    public abstract void onFailure(int code, String msg);
}
