package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.libware.util.SafeJsonObject;

/**
 * A backend request whose listener always gets a response of type T: read from the answer, or
 * carrying the error.
 */
public abstract class ResponseRequest<T extends BaseResponse> extends BaseRequest {
    /**
     * The listener is called once per request, on the main looper.
     */
    private final RequestCallback<T> listener;

    protected ResponseRequest(String path, RequestCallback<T> listener) {
        super(path);
        this.listener = listener;
    }

    protected abstract T newResponse();

    @Override
    protected void onResponse(int statusCode, SafeJsonObject body) {
        // A new response is made for every result, on success and on error alike.
        T response = newResponse();
        response.parse(statusCode, body);
        listener.onResponse(response);
    }

    @Override
    protected void onError(int statusCode, String errorMessage) {
        T response = newResponse();
        // The error text becomes retMsg with ret -1, so a listener checks ret rather than which
        // path ran.
        response.parseError(statusCode, errorMessage);
        listener.onResponse(response);
    }
}
