/*
 * Handles the InMobi interstitial, the third attempt; success records the ad timer unless
 * skipTimer is set.
 */
package com.bravitor.app.helper.ad;

import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.helper.AppPrefs;

import java.lang.ref.WeakReference;

public final class InterstitialRetryCallback
implements AdCallback {
    final boolean skipTimer;
    final WeakReference<AppCompatActivity> activity;

    InterstitialRetryCallback(boolean bl, WeakReference<AppCompatActivity> weakReference) {
        this.skipTimer = bl;
        this.activity = weakReference;
    }

    @Override
    public final void onSuccess() {
        if (!this.skipTimer) {
            AppPrefs.Companion.getInstance().recordAdTimer();
        }
    }

    @Override
    public final void onFailure() {
        // FleekAdHelper gets the last try. tryShowAd is evaluated first, so it runs whatever the
        // flag is, and the timer is recorded only when it returns true and skipTimer is false.
        if (new FleekAdHelper(this.activity).tryShowAd() && !this.skipTimer) {
            AppPrefs.Companion.getInstance().recordAdTimer();
        }
    }
}
