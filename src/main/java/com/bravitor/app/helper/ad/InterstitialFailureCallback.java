/*
 * Handles the MoPub interstitial's result. Success records the ad timer unless skipTimer is set,
 * and failure moves on to InMobiHelper with an InterstitialRetryCallback carrying the same flag.
 */
package com.bravitor.app.helper.ad;

import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.helper.AppPrefs;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public final class InterstitialFailureCallback
implements AdCallback {
    final boolean skipTimer;
    final WeakReference<AppCompatActivity> activity;

    InterstitialFailureCallback(boolean bl, WeakReference<AppCompatActivity> weakReference) {
        this.skipTimer = bl;
        this.activity = weakReference;
    }

    @Override
    public final void onSuccess() {
        Timber.d("onAdSuccess");
        // skipTimer is true when the chain started from a failed rewarded ad, so that path leaves
        // the ad timer unchanged.
        if (!this.skipTimer) {
            AppPrefs.Companion.getInstance().recordAdTimer();
        }
    }

    @Override
    public final void onFailure() {
        Timber.d("onAdFailed");
        InMobiHelper.INSTANCE.showInterstitial(this.activity, new InterstitialRetryCallback(this.skipTimer, this.activity));
    }
}
