/*
 * Wraps the InMobi SDK in one singleton: initSdk starts the SDK once with a fixed consent object,
 * and each show method builds a one-shot loader. Interstitials and rewarded interstitials share
 * InMobiInterstitialLoader, which picks a placement id from the isReward flag and passes results
 * to InMobiInterstitialListener. The banner path adds an InMobiBanner to the given container and
 * destroys it on the activity's ON_DESTROY. Results reach the optional AdCallback on the UI
 * thread, and the static sdkInitialized flag is set before InMobiSdk.init reports back, so it
 * records that init was started, not that it succeeded.
 */
package com.bravitor.app.helper.ad;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bravitor.app.KeyTimestamps;
import com.bravitor.app.helper.AppHelper;
import com.bravitor.app.model.ad.AdSize;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class InMobiHelper {
    private static final String TAG = InMobiHelper.class.getSimpleName();

    // InMobi interstitial placement ids
    private static final long REWARDED_PLACEMENT_ID = 0L;
    private static final long INTERSTITIAL_PLACEMENT_ID = 0L;

    /**
     * Shared by the helper and every loader; it is set once a live activity is seen and is never
     * reset.
     */
    private static boolean sdkInitialized = false;

    // staticFields
    public static final InMobiHelper INSTANCE = new InMobiHelper();

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    // private Constructor
    private InMobiHelper() {
    }

    public void initSdk(WeakReference<AppCompatActivity> activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A cleared reference leaves the flag false, so a later call that has a live activity can
        // still initialise.
        if (!sdkInitialized && activity.get() != null) {
            sdkInitialized = true;
            AppCompatActivity _activity = activity.get();
            if (_activity != null) {
                // Consent data for InMobiSdk.init; a JSONException while filling it is only
                // logged, and init goes ahead with whatever keys were set.
                JSONObject consentObject = new JSONObject();
                try {
                    consentObject.put("gdpr_consent_available", true);
                    consentObject.put("gdpr", "0");
                    consentObject.put("gdpr_consent", "");
                } catch (JSONException e) {
                    Timber.e(e);
                }
                // The outcome arrives later in onInitComplete, and loaders created right after
                // this call do not wait for it.
                InMobiSdk.init(_activity, "YOUR_INMOBI_ACCOUNT_ID", consentObject, InMobiHelper::onInitComplete);
            }
        }
    }

    /**
     * A null error means success; either way the result is only logged and there is no retry.
     */
    private static final void onInitComplete(Error error) {
        if (error != null) {
            Timber.e(error);
        } else {
            Timber.d("inmobi init successfully");
        }
    }

    public void showBanner(WeakReference<AppCompatActivity> activity, AdSize bannerSize, FrameLayout adContainer, AdCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bannerSize, "bannerSize");
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        // Unlike the IronSource helper there is no UI-thread hop, so the banner and its views are
        // built on the calling thread.
        if (!sdkInitialized) {
            initSdk(activity);
        }
        new BannerAdInternal(activity, bannerSize, adContainer, callback);
    }

    public void showInterstitial(WeakReference<AppCompatActivity> activity, AdCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // There is no init guard here, but the loader's constructor runs the same check itself.
        new InMobiInterstitialLoader(activity, false, callback);
    }

    public void showRewardedInterstitial(WeakReference<AppCompatActivity> weakReference, AdCallback adCallback) {
        Intrinsics.checkNotNullParameter(weakReference, "activity");
        if (!isSdkInitialized()) {
            initSdk(weakReference);
        }
        // Same flow as showInterstitial except that isReward is true, which selects the rewarded
        // placement id.
        new InMobiInterstitialLoader(weakReference, true, adCallback);
    }

    /**
     * Default-argument bridge: bit value 8 in the mask marks the fourth argument, the callback, as
     * omitted. For example, mask 8 passes null and mask 0 passes adCallback through; obj is not
     * used.
     */
    public static void showBanner$default(InMobiHelper inMobiHelper, WeakReference weakReference, AdSize adSize, FrameLayout frameLayout, AdCallback adCallback, int i2, Object obj) {
        if ((i2 & 8) != 0) {
            adCallback = null;
        }
        inMobiHelper.showBanner(weakReference, adSize, frameLayout, adCallback);
    }

    /**
     * The constructor creates the InMobiInterstitial and calls load; the ad is shown in the
     * listener's onAdLoadSucceeded, so there is no separate show step.
     */
    static final class InMobiInterstitialLoader {
        public InMobiInterstitialLoader(WeakReference<AppCompatActivity> activity, boolean isReward, AdCallback callback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Timber.d("InterstitialAd");
            if (!InMobiHelper.INSTANCE.isSdkInitialized()) {
                InMobiHelper.INSTANCE.initSdk(activity);
            }
            AppCompatActivity _activity = activity.get();
            InMobiInterstitial loader = null;
            if (_activity != null) {
                // With isReward true this is REWARDED_PLACEMENT_ID, and with false it is
                // INTERSTITIAL_PLACEMENT_ID.
                long placementId = isReward ? REWARDED_PLACEMENT_ID : INTERSTITIAL_PLACEMENT_ID;
                loader = new InMobiInterstitial(_activity, placementId, new InMobiInterstitialListener(activity, callback));
            }
            // The loader is null when the activity is gone, so nothing loads and the callback is
            // never called.
            if (loader != null) {
                loader.load();
            }
        }
    }

    /**
     * Builds one InMobiBanner in adContainer, loads it immediately, and destroys it when the
     * activity is destroyed.
     */
    private final static class BannerAdInternal implements LifecycleObserver {
        private final WeakReference<AppCompatActivity> activityRef;
        private InMobiBanner banner;

        public BannerAdInternal(WeakReference<AppCompatActivity> activity, AdSize bannerSize, FrameLayout adContainer, AdCallback callback) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(bannerSize, "bannerSize");
            Intrinsics.checkNotNullParameter(adContainer, "adContainer");

            activityRef = activity;
            AppCompatActivity _activity = activity.get();
            // The first element of KeyTimestamps' timestamps, unboxed to long, is passed as the
            // banner's placement id; there is no banner if the activity was collected.
            banner = _activity == null ? null : new InMobiBanner(_activity, ((Number) KeyTimestamps.INSTANCE.getTimestamps().getFirst()).longValue());
            _activity = activity.get();
            if (_activity != null) {
                var lifecycle = _activity.getLifecycle();
                if (lifecycle != null) {
                    lifecycle.addObserver(this);
                }
            }

            InMobiBanner inMobiBanner = banner;
            // The width is the full screen width in pixels from the system display metrics, and
            // the height comes from AppHelper.dpToPx for 50.
            adContainer.addView(inMobiBanner, new ViewGroup.LayoutParams(Resources.getSystem().getDisplayMetrics().widthPixels, (int)AppHelper.INSTANCE.dpToPx(50.f, adContainer.getContext())));
            if (inMobiBanner != null) {
                // InMobi reloads the banner automatically at this interval, given in seconds.
                inMobiBanner.setRefreshInterval(60);
            }
            if (inMobiBanner != null) {
                inMobiBanner.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {
                        Intrinsics.checkNotNullParameter(ad, "p0");
                        Intrinsics.checkNotNullParameter(info, "p1");
                        super.onAdLoadSucceeded(ad, info);
                        Activity _activity = activityRef.get();
                        if (_activity != null) {
                            // Result handlers run on the UI thread because they change the
                            // container's visibility and children.
                            _activity.runOnUiThread(() -> handleLoadSuccess(adContainer, callback));
                        }
                    }

                    private static final void handleLoadSuccess(FrameLayout frameLayout, AdCallback adCallback) {
                        Intrinsics.checkNotNullParameter(frameLayout, "$adContainer");
                        frameLayout.setVisibility(View.VISIBLE);
                        if (adCallback != null) {
                            adCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
                        Intrinsics.checkNotNullParameter(ad, "p0");
                        Intrinsics.checkNotNullParameter(status, "p1");
                        super.onAdLoadFailed(ad, status);
                        Timber.w("inmobi banner ad failed: " + status.getMessage());
                        Activity _activity = activityRef.get();
                        if (_activity != null) {
                            _activity.runOnUiThread(() -> handleLoadFailure(adContainer, callback));
                        }
                    }

                    private static final void handleLoadFailure(FrameLayout frameLayout, AdCallback adCallback) {
                        Intrinsics.checkNotNullParameter(frameLayout, "$adContainer");
                        // A failed load clears every child of the container, including the banner,
                        // before reporting.
                        frameLayout.removeAllViews();
                        if (adCallback != null) {
                            adCallback.onFailure();
                        }
                    }
                });
            }

            if (inMobiBanner != null) {
                inMobiBanner.load();
            }
        }

        /**
         * Only destruction is tied to the lifecycle; no pause or resume is forwarded for InMobi
         * banners.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
            if (banner != null) {
                banner.destroy();
            }
        }

        public final WeakReference<AppCompatActivity> getActivityRef() {
            return activityRef;
        }
    }
}
