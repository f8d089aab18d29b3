package com.bravitor.app.helper.ad;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import d.g.d.r1.c_2;
import d.g.d.t1.n;
import d.g.d.u1.s;

import java.lang.ref.WeakReference;

/**
 * Forwards only load-failure (e) and load-success (o) to the callback, on the UI thread; the other
 * events are ignored.
 */
public final class RewardedVideoListener implements s {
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

    @Override // d.g.d.u1.s
    public void i() {
    }

    @Override // d.g.d.u1.s
    public void p(n iSPlacementInfo) {
    }

    @Override // d.g.d.u1.s
    public void e(c_2 iSAdError) {
        AppCompatActivity _activity = this.activityRef.get();
        if (_activity != null) {
            // Dropped silently if the activity is gone, so the callback may never fire.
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

    @Override // d.g.d.u1.s
    public void d() {
    }

    @Override // d.g.d.u1.s
    public void o() {
        Activity _activity = this.activityRef.get();
        if (_activity != null) {
            _activity.runOnUiThread(() -> {
                notifyLoaded(this.callback);
            });
        }
    }

    @Override // d.g.d.u1.s
    public void j() {
    }

    @Override // d.g.d.u1.s
    public void r(n iSPlacementInfo) {
    }

    @Override // d.g.d.u1.s
    public void l(boolean z) {
    }
}
