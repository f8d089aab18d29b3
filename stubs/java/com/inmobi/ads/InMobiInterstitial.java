// Stand-in for InMobi's interstitial (com.inmobi.monetization:inmobi-ads, an ad service): shows a
// plain placeholder.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;

import com.bravitor.app.stubs.StandInAds;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

public class InMobiInterstitial {
    private final Context context;
    private final InterstitialAdEventListener listener;

    /**
     * placementId is ignored here, while InMobi loads the ad for that placement.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (InMobiSdk.standInFail) listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            else listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public void show() {
        StandInAds.showPlaceholder(context, Color.LTGRAY);
    }
}
