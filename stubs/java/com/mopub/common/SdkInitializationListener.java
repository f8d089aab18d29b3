// Stand-in for MoPub's init listener (com.mopub:mopub-sdk, an ad service).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
