/*
 * Failure callbacks: server errors come with a message, network errors come without one.
 */
package com.lordafen.yyb.libs.utils;

public interface NetworkErrorCallback {
    void onServerError(String msg);

    void onNetworkError();
}
