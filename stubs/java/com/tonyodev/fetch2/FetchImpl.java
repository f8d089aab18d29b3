// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
// The client made by Fetch.Impl.getInstance; it keeps the configuration it was built with.
// Downloads run on a pool of configuration.concurrentLimit threads with the configured OkHttp
// client, are written to the request's file (a paused download resumes with a Range request),
// retried up to autoRetryMaxAttempts times, and report progress every
// progressReportingIntervalMillis. The download list lives in memory for the process.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Each request's priority and network type are ignored, so downloads start in enqueue order on the
 * fixed pool and never wait for a network, whereas Fetch2 orders queued downloads by priority and
 * holds them until the requested network is there.
 */
final class FetchImpl implements Fetch {
    final FetchConfiguration configuration;
    private final OkHttpClient client;
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Item> downloads = new ConcurrentHashMap<>();

    FetchImpl(FetchConfiguration configuration) {
        this.configuration = configuration;
        client = configuration.httpDownloader != null ? configuration.httpDownloader.getClient() : new OkHttpClient();
        executor = Executors.newFixedThreadPool(Math.max(1, configuration.concurrentLimit));
    }

    private interface Event {
        void send(FetchListener listener);
    }

    /**
     * Only onAdded, onQueued, onStarted, onProgress, onCompleted, onError, onPaused, onResumed and
     * onRemoved are ever sent by this client; Fetch2 also reports block updates while a download
     * runs.
     */
    private void notify(Event event) {
        main.post(() -> {
            for (FetchListener listener : listeners) event.send(listener);
        });
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        if (request.getUrl() == null || request.getUrl().isEmpty()) {
            if (func2 != null) main.post(() -> func2.call(new Error("REQUEST_NOT_SUCCESSFUL", new IOException("Empty url"))));
            return this;
        }
        Item old = downloads.remove(request.getId());
        if (old != null) old.stop(Status.REMOVED);
        Item item = new Item(request);
        downloads.put(item.getId(), item);
        if (func != null) main.post(() -> func.call(request));
        notify(l -> l.onAdded(item));
        start(item);
        return this;
    }

    private void start(Item item) {
        item.status = Status.QUEUED;
        item.stopStatus = null;
        // waitingOnNetwork is always false and onWaitingNetwork is never sent here, since no
        // network check is made.
        notify(l -> l.onQueued(item, false));
        executor.execute(() -> run(item));
    }

    @Override
    public Fetch getDownloads(Func<List<Download>> func) {
        List<Download> list = new ArrayList<>(downloads.values());
        main.post(() -> func.call(list));
        return this;
    }

    @Override
    public Fetch getDownload(int id, Func2<Download> func2) {
        Item item = downloads.get(id);
        main.post(() -> func2.call(item));
        return this;
    }

    @Override
    public Fetch pause(int id) {
        Item item = downloads.get(id);
        if (item != null && (item.status == Status.QUEUED || item.status == Status.DOWNLOADING)) {
            item.stop(Status.PAUSED);
            notify(l -> l.onPaused(item));
        }
        return this;
    }

    @Override
    public Fetch resume(int id) {
        Item item = downloads.get(id);
        if (item != null && item.status == Status.PAUSED) {
            notify(l -> l.onResumed(item));
            start(item);
        }
        return this;
    }

    @Override
    public Fetch remove(int id) {
        Item item = downloads.remove(id);
        if (item != null) {
            item.stop(Status.REMOVED);
            notify(l -> l.onRemoved(item));
        }
        return this;
    }

    private void run(Item item) {
        if (item.stopStatus != null) return;
        item.status = Status.DOWNLOADING;
        // One block covers the whole file, where Fetch2 can split a download into several parts
        // fetched in parallel.
        List<DownloadBlock> blocks = Collections.singletonList(item::getId);
        notify(l -> l.onStarted(item, blocks, 1));
        for (int attempt = 0; ; attempt++) {
            try {
                download(item);
                item.status = Status.COMPLETED;
                notify(l -> l.onProgress(item, 0, 0));
                notify(l -> l.onCompleted(item));
                return;
            } catch (Exception e) {
                if (item.stopStatus != null) return;
                if (attempt >= configuration.autoRetryMaxAttempts) {
                    item.status = Status.FAILED;
                    item.error = new Error("REQUEST_NOT_SUCCESSFUL", e);
                    notify(l -> l.onError(item, item.error, e));
                    return;
                }
            }
        }
    }

    private void download(Item item) throws IOException {
        File file = new File(item.request.getFile());
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        long existing = file.exists() ? file.length() : 0;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(item.request.getUrl());
        for (Map.Entry<String, String> header : item.request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (existing > 0) builder.header("Range", "bytes=" + existing + "-");
        Call call = client.newCall(builder.build());
        item.call = call;
        if (item.stopStatus != null) call.cancel();
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
            boolean append = response.code() == 206;
            long length = response.body().contentLength();
            item.downloaded = append ? existing : 0;
            item.total = length < 0 ? -1 : item.downloaded + length;
            long started = System.currentTimeMillis(), lastReport = started, startBytes = item.downloaded;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    item.downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= configuration.progressReportingIntervalMillis) {
                        lastReport = now;
                        long speed = (item.downloaded - startBytes) * 1000 / Math.max(1, now - started);
                        long eta = item.total > 0 && speed > 0 ? (item.total - item.downloaded) * 1000 / speed : -1;
                        notify(l -> l.onProgress(item, eta, speed));
                    }
                }
            }
            if (item.total < 0) item.total = item.downloaded;
        }
    }

    private static final class Item implements Download {
        final Request request;
        volatile Status status = Status.ADDED;
        volatile Status stopStatus;
        volatile long downloaded, total = -1;
        volatile Error error;
        volatile Call call;

        Item(Request request) {
            this.request = request;
        }

        void stop(Status status) {
            stopStatus = status;
            this.status = status;
            Call current = call;
            if (current != null) current.cancel();
        }

        @Override public int getId() { return request.getId(); }
        @Override public String getUrl() { return request.getUrl(); }
        @Override public String getFile() { return request.getFile(); }
        @Override public Status getStatus() { return status; }
        @Override public int getProgress() { return total > 0 ? (int) (downloaded * 100 / total) : -1; }
        @Override public long getDownloaded() { return downloaded; }
        @Override public long getTotal() { return total; }
        @Override public Error getError() { return error; }

        @Override
        public String toString() {
            return "Download(id=" + getId() + ", status=" + status + ", progress=" + getProgress() + ", file=" + getFile() + ")";
        }
    }
}
