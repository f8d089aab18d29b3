// Stand-in for MoPub's rewarded ads (com.mopub:mopub-sdk, an ad service): shows a plain placeholder
// over the activity the SDK was started with.
package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;

import com.bravitor.app.stubs.StandInAds;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;

public final class MoPubRewardedAds {
    private static MoPubRewardedAdListener listener;

    private MoPubRewardedAds() {
    }

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        MoPubRewardedAdListener l = listener;
        StandInAds.post(() -> {
            if (l == null) return;
            if (MoPub.standInFail || MoPub.standInActivity() == null) l.onRewardedAdLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            else l.onRewardedAdLoadSuccess(adUnitId);
        });
    }

    /**
     * A placeholder shows whether or not a load succeeded for this ad unit; the real class shows
     * only a loaded rewarded ad.
     */
    public static void showRewardedAd(String adUnitId) {
        MoPubRewardedAdListener l = listener;
        Activity activity = MoPub.standInActivity();
        if (activity == null) {
            if (l != null) l.onRewardedAdShowError(adUnitId, MoPubErrorCode.NO_FILL);
            return;
        }
        StandInAds.showPlaceholder(activity, Color.GRAY).setOnDismissListener(d -> {
            if (l == null) return;
            l.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
            l.onRewardedAdClosed(adUnitId);
        });
        if (l != null) l.onRewardedAdStarted(adUnitId);
    }
}
