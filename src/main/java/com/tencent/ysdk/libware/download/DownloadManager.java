package com.tencent.ysdk.libware.download;

import android.os.Handler;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.thread.ThreadPool;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on the worker looper and tells the listener on the main looper.
 */
public class DownloadManager {
    private static volatile DownloadManager instance = null;
    /**
     * One listener serves every download, so a later setListener also receives results of
     * downloads already running.
     */
    private DownloadListener listener;

    public interface DownloadListener {
        void onDownloadFailure(DownloadTask task);

        void onDownloadSuccess(DownloadTask task);
    }

    public static class DownloadTask {
        public String filePath;
        public String fileName;
    }

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void release() {
        // Downloads already running keep going, but their results are dropped.
        listener = null;
    }

    public void download(final URL url, final String filePath, final String fileName) {
        // A new Handler is made per call, but always on the one worker looper, so downloads queue
        // behind requests and timer tasks.
        new Handler(ThreadPool.getInstance().getLooper(1)).post(new Runnable() {
            @Override
            public void run() {
                final DownloadTask task = new DownloadTask();
                task.filePath = filePath;
                task.fileName = fileName;
                final boolean ok = fetch(url, filePath);
                ThreadPool.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read once into a local, so a release in between cannot
                        // null it mid-use.
                        DownloadListener l = listener;
                        if (l == null) {
                            return;
                        }
                        if (ok) {
                            l.onDownloadSuccess(task);
                        } else {
                            l.onDownloadFailure(task);
                        }
                    }
                });
            }
        });
    }

    private static boolean fetch(URL url, String filePath) {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            // The read timeout is 30 s, longer than the 10 s that requests use.
            connection.setReadTimeout(30000);
            // Only exactly 200 counts as success; any other 2xx fails.
            if (connection.getResponseCode() != 200) {
                FileLogger.error("YSDK_DOWNLOAD", url + " answered " + connection.getResponseCode());
                return false;
            }
            InputStream in = connection.getInputStream();
            // This overwrites any existing file at filePath. fileName is only carried in the task
            // and is not part of the path.
            OutputStream out = new FileOutputStream(filePath);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            // Any exception, a bad path included, is logged and reported as failure. A partly
            // written file can remain at filePath.
            FileLogger.error("YSDK_DOWNLOAD", e);
            return false;
        }
    }
}
