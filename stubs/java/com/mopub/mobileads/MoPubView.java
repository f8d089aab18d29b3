// Stand-in for MoPub's banner view (com.mopub:mopub-sdk, an ad service): a loaded banner is a plain
// coloured strip of the banner's height.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.bravitor.app.stubs.StandInAds;
import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {
    private MoPubAdSize adSize = MoPubAdSize.MATCH_VIEW;
    private String adUnitId;
    private BannerAdListener bannerAdListener;
    private boolean destroyed;

    public enum MoPubAdSize {
        /**
         * MATCH_VIEW is a fixed 50 dp strip here, whereas the real size follows the view's own
         * height; the real enum also has sizes this stub lacks.
         */
        MATCH_VIEW(50), HEIGHT_90(90), HEIGHT_250(250);

        final int heightDp;

        MoPubAdSize(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubAdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public BannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            BannerAdListener listener = bannerAdListener;
            if (destroyed || listener == null) return;
            if (MoPub.standInFail) {
                listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
                return;
            }
            setBackgroundColor(Color.GRAY);
            setMinimumHeight((int) (adSize.heightDp * getResources().getDisplayMetrics().density));
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
