// Stand-in for the IronSource mediation SDK (com.ironsource.sdk:mediationsdk, an ad service): no
// network; interstitials and rewarded videos show a plain placeholder, banners are a coloured
// strip. A test sets standInFail to make every load fail, so the app's fallback runs.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;

import com.bravitor.app.stubs.StandInAds;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.lang.ref.WeakReference;

public final class IronSource {
    public static boolean standInFail = false;
    private static boolean initialized = false;
    private static WeakReference<Activity> current = new WeakReference<>(null);
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private IronSource() {
    }

    static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    /**
     * The app key and ad units are ignored and nothing is fetched; the real init uses that key to
     * start each listed ad unit.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        initialized = true;
        current = new WeakReference<>(activity);
    }

    public static void onResume(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * True from init onward unless standInFail is set, with no load needed; the real check reports
     * whether a rewarded video has actually been fetched.
     */
    public static boolean isRewardedVideoAvailable() {
        return initialized && !standInFail;
    }

    public static void showRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        Activity activity = current.get();
        if (standInFail || activity == null) {
            StandInAds.post(() -> { if (listener != null) listener.onRewardedVideoAdShowFailed(noFill()); });
            return;
        }
        StandInAds.showPlaceholder(activity, Color.DKGRAY).setOnDismissListener(d -> {
            if (listener != null) listener.onRewardedVideoAdRewarded(new Placement());
            if (listener != null) listener.onRewardedVideoAdClosed();
        });
        StandInAds.post(() -> { if (listener != null) listener.onRewardedVideoAdOpened(); });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        StandInAds.post(() -> {
            if (listener == null) return;
            if (standInFail) listener.onInterstitialAdLoadFailed(noFill());
            else listener.onInterstitialAdReady();
        });
    }

    public static void showInterstitial() {
        InterstitialListener listener = interstitialListener;
        Activity activity = current.get();
        if (activity == null) {
            if (listener != null) listener.onInterstitialAdShowFailed(noFill());
            return;
        }
        StandInAds.showPlaceholder(activity, Color.DKGRAY).setOnDismissListener(d -> {
            if (listener != null) listener.onInterstitialAdClosed();
        });
        if (listener != null) {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
        }
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        StandInAds.post(() -> banner.standInLoad(standInFail));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) banner.setBannerListener(null);
    }
}
