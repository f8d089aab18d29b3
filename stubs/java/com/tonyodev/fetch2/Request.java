// Stand-in for the Fetch2 download library (com.tonyodev.fetch2), which Maven Central does not serve.
// Request names what to download (url) and where to write it (file); its id, as in Fetch2, comes
// from the two, so the same url and file give the same download.
package com.tonyodev.fetch2;

import java.util.HashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final String file;
    private final Map<String, String> headers = new HashMap<>();
    private Priority priority = Priority.NORMAL;
    private NetworkType networkType = NetworkType.ALL;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return 31 * url.hashCode() + file.hashCode();
    }

    public String getUrl() { return url; }

    public String getFile() { return file; }

    public Map<String, String> getHeaders() { return headers; }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Priority getPriority() { return priority; }

    public void setPriority(Priority priority) { this.priority = priority; }

    public NetworkType getNetworkType() { return networkType; }

    public void setNetworkType(NetworkType networkType) { this.networkType = networkType; }
}
