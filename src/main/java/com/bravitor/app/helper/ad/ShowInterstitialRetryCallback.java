/*
 * Handles the InMobi rewarded interstitial; on failure it restarts as the interstitial chain with
 * skipTimer true, so a later success leaves the ad timer unrecorded.
 */
package com.bravitor.app.helper.ad;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class ShowInterstitialRetryCallback
implements AdCallback {
    final WeakReference<AppCompatActivity> activity;

    ShowInterstitialRetryCallback(WeakReference<AppCompatActivity> weakReference) {
        this.activity = weakReference;
    }

    @Override
    public final void onSuccess() {
        AdCallback.DefaultImpls.onSuccess(this);
    }

    @Override
    public final void onFailure() {
        AdController.showInterstitialDirect(AdController.INSTANCE, this.activity, true);
    }
}
