/*
 * Handles the outcome of the first banner attempt: success goes to the interface's default
 * handling, and failure retries through AdController.showMoPubBanner.
 */
package com.bravitor.app.helper.ad;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.model.ad.AdSize;

import java.lang.ref.WeakReference;

public final class BannerAdCallback
implements AdCallback {
    final WeakReference<AppCompatActivity> activity;
    final AdSize bannerSize;
    final FrameLayout adContainer;

    BannerAdCallback(WeakReference<AppCompatActivity> weakReference, AdSize adSize, FrameLayout frameLayout) {
        this.activity = weakReference;
        this.bannerSize = adSize;
        this.adContainer = frameLayout;
    }

    @Override
    public final void onSuccess() {
        AdCallback.DefaultImpls.onSuccess(this);
    }

    /**
     * Passes on the original activity, size and container so the fallback fills the same slot.
     */
    @Override
    public final void onFailure() {
        AdController.INSTANCE.showMoPubBanner(this.activity, this.bannerSize, this.adContainer);
    }
}
