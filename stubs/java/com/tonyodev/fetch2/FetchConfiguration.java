// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
// FetchConfiguration holds the client settings; only the builder setters the app calls are here.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2okhttp.OkHttpDownloader;

/**
 * Keeps four settings and the application context; Fetch2's builder offers many more, such as a
 * namespace and logging.
 */
public final class FetchConfiguration {
    public final Context appContext;
    public final int concurrentLimit;
    public final long progressReportingIntervalMillis;
    public final int autoRetryMaxAttempts;
    public final OkHttpDownloader httpDownloader;

    private FetchConfiguration(Builder b) {
        appContext = b.context.getApplicationContext();
        concurrentLimit = b.concurrentLimit;
        progressReportingIntervalMillis = b.progressReportingIntervalMillis;
        autoRetryMaxAttempts = b.autoRetryMaxAttempts;
        httpDownloader = b.httpDownloader;
    }

    public static final class Builder {
        private final Context context;
        private int concurrentLimit = 1;
        private long progressReportingIntervalMillis = 2000;
        private int autoRetryMaxAttempts = 0;
        private OkHttpDownloader httpDownloader;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            progressReportingIntervalMillis = millis;
            return this;
        }

        public Builder setAutoRetryMaxAttempts(int attempts) {
            autoRetryMaxAttempts = attempts;
            return this;
        }

        public Builder setHttpDownloader(OkHttpDownloader downloader) {
            httpDownloader = downloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
