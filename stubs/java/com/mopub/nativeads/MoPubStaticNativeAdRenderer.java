// Stand-in for MoPub's native ad renderer (com.mopub:mopub-sdk, an ad service).
package com.mopub.nativeads;

/**
 * Only keeps the binder; MoPub's renderer also creates and fills the ad views.
 */
public class MoPubStaticNativeAdRenderer {
    final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
