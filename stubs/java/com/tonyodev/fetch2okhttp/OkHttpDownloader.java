// Stand-in for Fetch2's OkHttp downloader (com.tonyodev.fetch2okhttp), which Maven Central does not serve.
// It carries the OkHttpClient the downloads are made with.
package com.tonyodev.fetch2okhttp;

import okhttp3.OkHttpClient;

/**
 * Holds the client only; Fetch2's class also implements its Downloader and makes the requests.
 */
public class OkHttpDownloader {
    protected final OkHttpClient client;

    public OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
