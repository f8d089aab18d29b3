// Stand-in for MoPub's reward (com.mopub:mopub-sdk, an ad service).
package com.mopub.common;

public class MoPubReward {
}
