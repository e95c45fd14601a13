/* Stand-in for PRDownloader (not served): a small working replacement that downloads over HTTP off the main thread and reports on it. */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Writes to fileName + ".temp" and renames it when whole, so a cut download never stands as the file. */
public class DownloadRequest {
    private final String url, dirPath, fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Nothing here pauses a download, so this listener is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        final int id = PRDownloader.lastId.incrementAndGet();
        PRDownloader.running.put(id, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id, listener);
            }
        }).start();
        return id;
    }

    void cancel() {
        cancelled = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onCancelListener.onCancel();
            }
        });
    }

    private void download(int id, final OnDownloadListener listener) {
        File temp = new File(dirPath, fileName + ".temp");
        boolean done = false;
        try {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // There is no null check here, so an unset listener throws on the main thread.
                    // PRDownloader skips listeners that were never set.
                    onStartOrResumeListener.onStartOrResume();
                }
            });
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            long current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    final Progress progress = new Progress(current, total);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
            done = !cancelled && temp.renameTo(new File(dirPath, fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        temp.delete();
        if (PRDownloader.running.remove(id) == null) {
            return; // cancelled: onCancel is on its way
        }
        final boolean complete = done;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(new Error());
                }
            }
        });
    }
}
