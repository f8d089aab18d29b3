// Stand-in for MoPub's error codes (com.mopub:mopub-sdk, an ad service).
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL }
