// Stand-in for MoPub's log settings (com.mopub:mopub-sdk, an ad service).
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { NONE, INFO, DEBUG }
}
