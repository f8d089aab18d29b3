// Stand-in for the Fetch2 download library (com.tonyodev.fetch2core), which Maven Central does not serve.
// DownloadBlock describes one block of a download; the stand-in downloads in one block.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
    int getDownloadId();
}
