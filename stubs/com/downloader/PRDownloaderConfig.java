/* Stand-in for PRDownloader (not served): a small working replacement that downloads over HTTP off the main thread and reports on it. */
package com.downloader;

/** Nothing is kept between runs here, so the database setting changes nothing. */
public class PRDownloaderConfig {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig();
        }
    }
}
