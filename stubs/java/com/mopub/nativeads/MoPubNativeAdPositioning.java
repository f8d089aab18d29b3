// Stand-in for MoPub's native ad positioning (com.mopub:mopub-sdk, an ad service): the stand-in
// "server" places one ad at a fixed position.
package com.mopub.nativeads;

public final class MoPubNativeAdPositioning {
    private MoPubNativeAdPositioning() {
    }

    public static class MoPubServerPositioning {
        final int adPosition = 2;
    }
}
