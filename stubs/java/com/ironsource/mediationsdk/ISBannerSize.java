// Stand-in for IronSource's banner size (com.ironsource.sdk:mediationsdk, an ad service): height in dp.
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(50);
    public static final ISBannerSize LARGE = new ISBannerSize(90);
    public static final ISBannerSize RECTANGLE = new ISBannerSize(250);

    final int heightDp;

    private ISBannerSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
