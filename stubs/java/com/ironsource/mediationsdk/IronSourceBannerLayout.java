// Stand-in for IronSource's banner view (com.ironsource.sdk:mediationsdk, an ad service): a loaded
// banner is a plain coloured strip of the banner's height.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    void standInLoad(boolean fail) {
        if (listener == null) return;
        if (fail) {
            listener.onBannerAdLoadFailed(IronSource.noFill());
            return;
        }
        setBackgroundColor(Color.DKGRAY);
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
        listener.onBannerAdLoaded();
    }
}
