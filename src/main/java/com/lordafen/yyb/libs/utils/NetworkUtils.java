package com.lordafen.yyb.libs.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP for the shell's APIs. Requests run on a worker thread; the callback is always called later
 * on the main thread: onSuccess with the body of a 2xx answer, onFailure otherwise.
 */
public class NetworkUtils implements INetwork {
    private static NetworkUtils instance;
    /**
     * Cached pool: each request waiting on the network gets its own thread, and idle threads are
     * reused.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread made the call.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkUtils() {
    }

    public static synchronized NetworkUtils getInstance() {
        if (instance == null) {
            instance = new NetworkUtils();
        }
        return instance;
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        request("GET", withQuery(url, params), headers, null, callback);
    }

    @Override
    public void delete(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        request("DELETE", withQuery(url, params), headers, null, callback);
    }

    @Override
    public void post(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        // Form body. With null params the body is empty but still sent, with the form
        // Content-Type.
        request("POST", url, headers, encode(params).getBytes(), callback);
    }

    @Override
    public void put(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback) {
        request("PUT", url, headers, encode(params).getBytes(), callback);
    }

    /**
     * params go into the query, content is the body.
     */
    public void post(String url, Map<String, String> headers, Map<String, String> params, byte[] content,
                     NetworkCallback callback) {
        // With null or empty params the url stays as it is.
        request("POST", withQuery(url, params), headers, content, callback);
    }

    private void request(final String method, final String url, final Map<String, String> headers,
                         final byte[] body, final NetworkCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread for up to about 10 s to connect, plus 10 s for each
                // read.
                final String result = send(method, url, headers, body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback must not be null, or this throws on the main thread.
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    /**
     * The body of a 2xx answer, or null.
     */
    private static String send(String method, String url, Map<String, String> headers, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                // A Content-Type the caller set wins; form encoding is only the default.
                if (connection.getRequestProperty("Content-Type") == null) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = connection.getResponseCode();
            // Every code outside 200 to 299, 304 included, is a failure and its body is not read.
            if (code < 200 || code >= 300) {
                Logger.e(method + " " + url + " answered " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, n);
            }
            in.close();
            // Read as UTF-8 whatever charset the answer names.
            return data.toString("UTF-8");
        } catch (IOException e) {
            Logger.e(method + " " + url + " failed: " + e);
            return null;
        }
    }

    private static String withQuery(String url, Map<String, String> params) {
        String query = encode(params);
        if (query.isEmpty()) {
            return url;
        }
        // "a?" gives "a?x=1", "a?b=2" gives "a?b=2&x=1", and "a" gives "a?x=1".
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + query;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs follow the map's iteration order, which a HashMap does not fix.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                try {
                    // Keys and values are form-encoded; a null value sends "key=".
                    sb.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }
}
