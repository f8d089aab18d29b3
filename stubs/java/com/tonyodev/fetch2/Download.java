// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
// Download is the record of one download in the client; members are added as callers need them.
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    String getUrl();

    /** The path the download is written to. */
    String getFile();

    Status getStatus();

    /** Percent done, or -1 while the size is unknown. */
    int getProgress();

    long getDownloaded();

    long getTotal();

    Error getError();
}
