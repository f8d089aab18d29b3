// Stand-in for MoPub's interstitial (com.mopub:mopub-sdk, an ad service): shows a plain placeholder.
package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;

import com.bravitor.app.stubs.StandInAds;
import com.mopub.common.MoPub;

public class MoPubInterstitial {
    private final Activity activity;
    private InterstitialAdListener interstitialAdListener;
    private boolean destroyed;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.interstitialAdListener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            InterstitialAdListener listener = interstitialAdListener;
            if (destroyed || listener == null) return;
            if (MoPub.standInFail) listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            else listener.onInterstitialLoaded(this);
        });
    }

    /**
     * A placeholder shows even when no load has succeeded; the real interstitial shows only a
     * loaded ad and otherwise returns false.
     */
    public boolean show() {
        if (destroyed) return false;
        StandInAds.showPlaceholder(activity, Color.GRAY).setOnDismissListener(d -> {
            if (interstitialAdListener != null) interstitialAdListener.onInterstitialDismissed(this);
        });
        if (interstitialAdListener != null) interstitialAdListener.onInterstitialShown(this);
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
