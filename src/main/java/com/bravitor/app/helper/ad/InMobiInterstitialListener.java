/*
 * Relays an InMobi interstitial's load result to an optional AdCallback: a successful load shows
 * the ad at once and then reports success, and a failed load reports failure. Both reports are
 * posted to the activity's UI thread and are dropped once the activity has been collected, while
 * the logging and the show call do not depend on the activity.
 */
package com.bravitor.app.helper.ad;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class InMobiInterstitialListener extends InterstitialAdEventListener {
    final WeakReference<AppCompatActivity> activityRef;
    final AdCallback callback;

    InMobiInterstitialListener(WeakReference<AppCompatActivity> activity, AdCallback callback) {
        this.activityRef = activity;
        this.callback = callback;
    }

    private static final void notifyFailed(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onFailure();
        }
    }

    @Override // com.inmobi.ads.listeners.InterstitialAdEventListener
    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
        Intrinsics.checkNotNullParameter(ad, "p0");
        Intrinsics.checkNotNullParameter(info, "p1");
        super.onAdLoadSucceeded(ad, info);
        Timber.d("inmobi adLoadedSucceed");
        // show() runs before the activity check, so the ad is shown even when the success report
        // is dropped; success here means loaded and show requested, not that the ad was seen.
        ad.show();
        Activity _activity = this.activityRef.get();
        if (_activity != null) {
            _activity.runOnUiThread(() -> {
                notifyLoaded(this.callback);
            });
        }
    }

    private static final void notifyLoaded(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onSuccess();
        }
    }

    @Override // com.inmobi.ads.listeners.InterstitialAdEventListener
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        Intrinsics.checkNotNullParameter(ad, "p0");
        Intrinsics.checkNotNullParameter(status, "p1");
        super.onAdLoadFailed(ad, status);
        // The status message is only logged, so the callback gets no detail about why the load
        // failed.
        Timber.w("inmobi failed: " + status.getMessage());
        Activity _activity = this.activityRef.get();
        if (_activity != null) {
            _activity.runOnUiThread(() -> {
                notifyFailed(this.callback);
            });
        }
    }
}
