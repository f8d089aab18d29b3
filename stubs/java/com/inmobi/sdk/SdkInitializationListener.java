// Stand-in for InMobi's init listener (com.inmobi.monetization:inmobi-ads, an ad service).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
