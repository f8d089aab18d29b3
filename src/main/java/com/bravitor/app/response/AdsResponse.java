/*
 * Gson model for a reply whose "data" array lists ads, each with an image, a link and an app
 * package, next to the success and message fields inherited from BaseResponse.
 */
package com.bravitor.app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class AdsResponse extends BaseResponse {
    public static final class FleekAd {
        /**
         * Starts as an empty string, so an entry without an "adImage" key reads as empty rather
         * than null; the other two fields start null.
         */
        @SerializedName("adImage")
        private String adImage = "";
        @SerializedName("adLink")
        private String adLink;
        @SerializedName("adAppPackage")
        private String appPackage;

        public final String getAdImage() {
            return this.adImage;
        }

        public final String getAdLink() {
            return this.adLink;
        }

        public final String getAppPackage() {
            return this.appPackage;
        }

        public final void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public final void setAdLink(String adLink) {
            this.adLink = adLink;
        }

        public final void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }
    }

    /**
     * Starts as an empty mutable list, so a reply without a "data" key leaves an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<FleekAd> ads = new ArrayList<>();

    public final List<FleekAd> getAds() {
        return this.ads;
    }

    public final void setAds(List<FleekAd> ads) {
        this.ads = ads;
    }
}
