// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
package com.tonyodev.fetch2;

public enum Status {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, REMOVED, DELETED, ADDED
}
