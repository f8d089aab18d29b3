/*
 * Handles the outcome of the MoPub banner attempt: success uses the interface's default handling,
 * and failure hands the same activity, size and container to InMobiHelper.
 */
package com.bravitor.app.helper.ad;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravitor.app.model.ad.AdSize;

import java.lang.ref.WeakReference;

public final class InMobiBannerCallback
implements AdCallback {
    final WeakReference<AppCompatActivity> activity;
    final AdSize bannerSize;
    final FrameLayout adContainer;

    InMobiBannerCallback(WeakReference<AppCompatActivity> weakReference, AdSize adSize, FrameLayout frameLayout) {
        this.activity = weakReference;
        this.bannerSize = adSize;
        this.adContainer = frameLayout;
    }

    @Override
    public final void onSuccess() {
        AdCallback.DefaultImpls.onSuccess(this);
    }

    @Override
    public final void onFailure() {
        // InMobiHelper is the final banner provider and gets a null callback, so its result is not
        // acted on.
        InMobiHelper.INSTANCE.showBanner(this.activity, this.bannerSize, this.adContainer, null);
    }
}
