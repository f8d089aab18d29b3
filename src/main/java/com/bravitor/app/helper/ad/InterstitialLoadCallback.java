/*
 * Handles the first interstitial attempt, made through ISHelper. Success records the ad timer
 * unless skipTimer is set, and failure passes the flag and activity to MoPubHelper with an
 * InterstitialFailureCallback.
 */
package com.bravitor.app.helper.ad;

import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.helper.AppPrefs;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public final class InterstitialLoadCallback
implements AdCallback {
    final boolean skipTimer;
    final WeakReference<AppCompatActivity> activity;

    InterstitialLoadCallback(boolean bl, WeakReference<AppCompatActivity> weakReference) {
        this.skipTimer = bl;
        this.activity = weakReference;
    }

    @Override
    public final void onSuccess() {
        Timber.d("onAdSuccess");
        // skipTimer comes from loadInterstitial: showInterstitial sets it false, and
        // ShowInterstitialRetryCallback sets it true.
        if (!this.skipTimer) {
            AppPrefs.Companion.getInstance().recordAdTimer();
        }
    }

    @Override
    public final void onFailure() {
        MoPubHelper.INSTANCE.showInterstitial(this.activity, new InterstitialFailureCallback(this.skipTimer, this.activity));
    }
}
