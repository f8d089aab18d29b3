// Stand-in for InMobi's banner view (com.inmobi.monetization:inmobi-ads, an ad service): a loaded
// banner is plain colour.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.bravitor.app.stubs.StandInAds;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

public class InMobiBanner extends FrameLayout {
    private BannerAdEventListener listener;
    private boolean destroyed;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    /**
     * Empty in this stub, while the InMobi banner refreshes its ad at this interval in seconds.
     */
    public void setRefreshInterval(int seconds) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAds.post(() -> {
            if (destroyed || listener == null) return;
            if (InMobiSdk.standInFail) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
