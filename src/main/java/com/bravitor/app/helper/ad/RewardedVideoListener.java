/*
 * Bridges IronSource rewarded-video events to an AdCallback, holding the showing activity only
 * through a WeakReference. ISHelper installs a new instance as the SDK-wide rewarded listener each
 * time a rewarded video is requested, so events go to the newest callback. Each relayed event is
 * posted with runOnUiThread and is silently dropped once the activity has been collected, and a
 * null callback is accepted.
 */
package com.bravitor.app.helper.ad;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import java.lang.ref.WeakReference;

/**
 * Forwards only show-failure (onRewardedVideoAdShowFailed) and opened (onRewardedVideoAdOpened) to the callback, on the UI thread; the other
 * events are ignored.
 */
public final class RewardedVideoListener implements com.ironsource.mediationsdk.sdk.RewardedVideoListener {
    final WeakReference<AppCompatActivity> activityRef;
    final AdCallback callback;

    RewardedVideoListener(WeakReference<AppCompatActivity> activity, AdCallback callback) {
        this.activityRef = activity;
        this.callback = callback;
    }

    private static final void notifyLoaded(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onSuccess();
        }
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAdClosed() {
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAdRewarded(Placement iSPlacementInfo) {
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAdShowFailed(IronSourceError iSAdError) {
        // A show failure is the one path to onFailure; availability changes are not reported, so a
        // video that never becomes available produces no callback from here.
        AppCompatActivity _activity = this.activityRef.get();
        if (_activity != null) {
            _activity.runOnUiThread(() -> {
                notifyFailed(this.callback);
            });
        }
    }

    private static final void notifyFailed(AdCallback adCallback) {
        if (adCallback != null) {
            adCallback.onFailure();
        }
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAdStarted() {
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAdOpened() {
        // Opening the video counts as success, and onSuccess fires before playback ends.
        Activity _activity = this.activityRef.get();
        if (_activity != null) {
            _activity.runOnUiThread(() -> {
                notifyLoaded(this.callback);
            });
        }
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAdEnded() {
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAdClicked(Placement iSPlacementInfo) {
    }

    @Override // com.ironsource.mediationsdk.sdk.RewardedVideoListener
    public void onRewardedVideoAvailabilityChanged(boolean z) {
    }
}
