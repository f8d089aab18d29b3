/*
 * Handles the MoPub rewarded video: success uses the interface's default handling, and failure
 * logs, then tries an InMobiHelper rewarded interstitial whose result goes to
 * ShowInterstitialRetryCallback.
 */
package com.bravitor.app.helper.ad;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public final class ShowInterstitialFallbackCallback
implements AdCallback {
    final WeakReference<AppCompatActivity> activity;

    ShowInterstitialFallbackCallback(WeakReference<AppCompatActivity> weakReference) {
        this.activity = weakReference;
    }

    @Override
    public final void onSuccess() {
        AdCallback.DefaultImpls.onSuccess(this);
    }

    @Override
    public final void onFailure() {
        Timber.d("onAdFailed");
        InMobiHelper.INSTANCE.showRewardedInterstitial(this.activity, new ShowInterstitialRetryCallback(this.activity));
    }
}
