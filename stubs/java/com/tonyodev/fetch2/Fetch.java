// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
// Fetch is the download client; only the members the app calls are here. Callbacks and listener
// calls arrive on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.util.List;

public interface Fetch {

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /** Queues the request (replacing a download with the same id); func gets it once queued. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch getDownloads(Func<List<Download>> func);

    Fetch getDownload(int id, Func2<Download> func2);

    Fetch pause(int id);

    Fetch resume(int id);

    /** Removes the download from the client, leaving its file. */
    Fetch remove(int id);

    /** Creates the client, as Fetch.Impl.getInstance(configuration) does in Fetch2. */
    final class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
