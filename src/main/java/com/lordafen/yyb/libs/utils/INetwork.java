/*
 * A contract for HTTP requests by verb: each method takes a URL, header and parameter maps, and a
 * NetworkCallback that receives the outcome.
 */
package com.lordafen.yyb.libs.utils;

import java.util.Map;

/**
 * 网络请求
 */
public interface INetwork {

    public void get(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback);

    public void delete(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback);

    public void post(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback);

    public void put(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback);
}
