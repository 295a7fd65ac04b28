package com.tencent.ysdk.framework.request;

import android.os.Handler;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.thread.ThreadPool;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.report.ReportApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * Sends requests on the worker looper and hands the results back on the main looper.
 */
public class RequestManager {
    /**
     * This is volatile for the double-checked lock in getInstance.
     */
    private static volatile RequestManager instance = null;
    private final Handler worker;
    private final Handler main;

    private RequestManager() {
        // Looper 1 is a single worker thread, so requests run one at a time in post order, sharing
        // the thread with timer tasks and downloads.
        worker = new Handler(ThreadPool.getInstance().getLooper(1));
        main = new Handler(ThreadPool.getInstance().getLooper(0));
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void execute(final BaseRequest request) {
        // The call returns at once; no network work runs on the caller's thread.
        worker.post(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    private void send(final BaseRequest request) {
        // Timing starts before the URL is built, so the reported time covers building, connecting,
        // sending and reading.
        long startTime = System.currentTimeMillis();
        final String url = request.buildUrl();
        // -1 means no HTTP status was read, either because the URL was empty or because an
        // IOException was thrown.
        int status = -1;
        String body = null;
        String error = null;
        if (StringUtil.isEmpty(url)) {
            error = "empty url";
        } else {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The connect timeout is 10 s and each blocking read gets 10 s. A stalled request
                // holds the worker, and every request queued behind it.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Only postData chooses the method: any non-null array, even an empty one, makes
                // the request a POST.
                if (request.postData != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(request.postData);
                    out.close();
                }
                status = connection.getResponseCode();
                // For 4xx and 5xx, HttpURLConnection throws from getInputStream, so the body is
                // read from the error stream. That stream can be null, which is read as "".
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? "" : readAll(in);
                connection.disconnect();
            } catch (IOException e) {
                // A failure after the status was read still reports -1, and the read status is
                // lost.
                status = -1;
                error = e.toString();
            }
        }
        FileLogger.debug("YSDK_REQUEST", url + " -> " + status);
        // Each backend call goes into the quality report; the report's own posts have no path.
        ReportApi report = request.path == null ? null : (ReportApi) ModuleManager.getInstance().getModule("report");
        if (report != null) {
            // The request size is counted in bytes and the answer in chars. A 200 is reported as
            // code 0; any other status, -1 included, is reported as itself.
            report.reportCgi(request.path, startTime, request.postData == null ? 0 : request.postData.length,
                    body == null ? 0 : body.length(), status == 200 ? 0 : status);
        }
        // These are copied into final locals so the Runnable below can capture them.
        final int statusCode = status;
        final String responseBody = body;
        final String errorMessage = error;
        // Results, failures included, always go back to the main looper.
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(request, statusCode, responseBody, errorMessage);
            }
        });
    }

    private void deliver(BaseRequest request, int status, String body, String error) {
        // A callback takes over entirely: it gets non-200 answers through onSuccess, and
        // onResponse and onError are not called.
        if (request.callback != null) {
            if (error != null) {
                request.callback.onFailure(status, error);
            } else {
                request.callback.onSuccess(status, body);
            }
        } else if (error != null) {
            request.onError(status, error);
        } else if (status != 200) {
            // The body of a non-200 answer, such as an error page, is passed as the error message.
            request.onError(status, body);
        } else {
            try {
                // Only a 200 is parsed as JSON. A body that is not JSON goes to onError, so
                // onResponse never receives null from here.
                request.onResponse(status, new SafeJsonObject(body));
            } catch (JSONException e) {
                request.onError(status, "bad json: " + body);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // This closes the stream the caller passed in.
        in.close();
        // The bytes are collected first and decoded once, so a UTF-8 character split across two
        // reads stays whole.
        return out.toString("UTF-8");
    }
}
