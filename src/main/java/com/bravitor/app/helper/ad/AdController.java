/*
 * Decides whether ads may appear and starts three ad chains, where each callback launches the next
 * provider when the current one fails. Banners go from ISHelper to MoPubHelper to InMobiHelper.
 * Interstitials go from ISHelper to MoPubHelper, then InMobiHelper, then FleekAdHelper. Rewarded
 * ads go from ISHelper to MoPubHelper to InMobiHelper, then fall back to the interstitial chain.
 * Only a WeakReference to the activity is passed along, so the callbacks hold no strong reference
 * to it.
 */
package com.bravitor.app.helper.ad;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.bravitor.app.App;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.model.ad.AdSize;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public final class AdController {
    public static final AdController INSTANCE = new AdController();

    private AdController() {}

    public static void initialize(Context appContext) {
    }

    /**
     * Returns true only when three things hold: the app is restricted or not in release mode, the
     * config does not restrict ads, and no purchase is active. For example, an unrestricted
     * release build returns false.
     */
    public static boolean isAdAllowed() {
        App.Companion app = App.Companion;
        return (app.isRestricted() || !app.getAppConfig().getReleaseMode())
                && !app.getAppConfig().isAdRestricted()
                && !app.isPurchaseActive();
    }

    /**
     * Requires isAdAllowed and strictly more minutes since the stored ad timer than the configured
     * interval. With an interval of 5, 6 minutes passes and exactly 5 does not.
     */
    public static boolean shouldShowByInterval() {
        return isAdAllowed()
                && AppHelper.INSTANCE.minutesSince(App.Companion.getInstance().getPrefs().getAdTimer())
                > App.Companion.getAppConfig().getAdInterval();
    }

    /**
     * MoPub is initialised even if the activity is gone, but AdColony is configured only while the
     * referent is still alive.
     */
    public static void initAdSdks(WeakReference<AppCompatActivity> activity) {
        MoPubHelper.INSTANCE.initSdk(activity);
        AppCompatActivity appCompatActivity = activity.get();
        if (appCompatActivity != null) {
            AdColony.configure(
                    appCompatActivity,
                    "YOUR_ADCOLONY_APP_ID",
                    "YOUR_ADCOLONY_ZONE_ID_1",
                    "YOUR_ADCOLONY_ZONE_ID_2",
                    "YOUR_ADCOLONY_ZONE_ID_3"
            );
        }
    }

    /**
     * First banner step; BannerAdCallback reroutes to showMoPubBanner when ISHelper reports
     * failure.
     */
    public static void showBanner(
            WeakReference<AppCompatActivity> activity,
            AdSize bannerSize,
            FrameLayout adContainer
    ) {
        ISHelper.INSTANCE.showBanner(
                activity,
                bannerSize,
                adContainer,
                new BannerAdCallback(activity, bannerSize, adContainer)
        );
    }

    /**
     * Second banner step; its callback falls back to InMobiHelper, the last banner provider.
     */
    public static void showMoPubBanner(
            WeakReference<AppCompatActivity> activity,
            AdSize bannerSize,
            FrameLayout adContainer
    ) {
        MoPubHelper.INSTANCE.showBanner(
                activity,
                bannerSize,
                adContainer,
                new InMobiBannerCallback(activity, bannerSize, adContainer)
        );
    }

    /**
     * Starts the interstitial chain with skipTimer false, so a success at any step records the ad
     * timer.
     */
    public static void showInterstitial(WeakReference<AppCompatActivity> activity) {
        Timber.d("showInterstitial");
        loadInterstitial(activity, false);
    }

    private static void loadInterstitial(WeakReference<AppCompatActivity> activity, boolean skipTimer) {
        ISHelper.INSTANCE.showInterstitial(
                activity,
                new InterstitialLoadCallback(skipTimer, activity)
        );
    }

    /**
     * Starts with a rewarded video; if every rewarded provider fails, the interstitial chain runs
     * with skipTimer true.
     */
    public static void showAdWithFallback(WeakReference<AppCompatActivity> activity) {
        ISHelper.INSTANCE.showRewardVideo(activity, new ShowInterstitialCallback(activity));
    }

    /**
     * Lets callbacks outside this class start the private interstitial chain with a chosen
     * skipTimer; ShowInterstitialRetryCallback passes true.
     */
    public static final void showInterstitialDirect(AdController adController, WeakReference activity, boolean skipTimer) {
        adController.loadInterstitial(activity, skipTimer);
    }
}
