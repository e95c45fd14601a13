/* Stand-in for PRDownloader (not served): a small working replacement that downloads over HTTP off the main thread and reports on it. */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
