package com.tencent.tmassistantbase.network;

import java.net.HttpURLConnection;

/**
 * Receives the outcome of a PostHttpRequest: the payload sent, the answer's body or null, and a
 * status code (0 for success).
 */
public abstract class HttpRequestHandler {
    static final Integer RESULT = 0;
    HttpURLConnection connection;

    /**
     * Package-private, so only subclasses in this package can override it.
     */
    abstract void handleResult(byte[] payload, byte[] body, int code);
}
