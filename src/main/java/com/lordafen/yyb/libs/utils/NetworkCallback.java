/*
 * Callback pair: onSuccess gets the response text, while onFailure carries no detail.
 */
package com.lordafen.yyb.libs.utils;

public interface NetworkCallback {
    void onSuccess(String data);

    void onFailure();
}
