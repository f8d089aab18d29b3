/*
 * Handles the ISHelper rewarded video: success uses the interface's default handling, and failure
 * tries a MoPubHelper rewarded video with a ShowInterstitialFallbackCallback.
 */
package com.bravitor.app.helper.ad;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class ShowInterstitialCallback
implements AdCallback {
    final WeakReference<AppCompatActivity> activity;

    ShowInterstitialCallback(WeakReference<AppCompatActivity> weakReference) {
        this.activity = weakReference;
    }

    @Override
    public final void onSuccess() {
        AdCallback.DefaultImpls.onSuccess(this);
    }

    @Override
    public final void onFailure() {
        MoPubHelper.INSTANCE.showRewardVideo(this.activity, new ShowInterstitialFallbackCallback(this.activity));
    }
}
