/*
 * Holds cached stream links by quality bucket: hls, sd, ld, hd and fhd. Each bucket is a
 * NetworkLinkModel holding one "crunch" LinkModel with a link, a timestamp and a lifetime in
 * minutes. EpisodeBaseModel builds this from its subLinks or dubLinks JSON. Callers check a bucket
 * with isCrunchLinkExists or isCrunchValid before using its link.
 */
package com.bravitor.app.model;

import com.bravitor.app.helper.AppHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class LinksCacheModel {
    @SerializedName("hls")
    @Expose
    private NetworkLinkModel hlsLinks;
    @SerializedName("sd")
    @Expose
    private NetworkLinkModel sdLinks;
    @SerializedName("ld")
    @Expose
    private NetworkLinkModel ldLinks;
    @SerializedName("hd")
    @Expose
    private NetworkLinkModel hdLinks;
    @SerializedName("fhd")
    @Expose
    private NetworkLinkModel fhdLinks;

    public final NetworkLinkModel getHlsLinks() {
        return hlsLinks;
    }

    public final void setHlsLinks(NetworkLinkModel hlsLinks) {
        this.hlsLinks = hlsLinks;
    }

    public final NetworkLinkModel getSdLinks() {
        return sdLinks;
    }

    public final void setSdLinks(NetworkLinkModel sdLinks) {
        this.sdLinks = sdLinks;
    }

    public final NetworkLinkModel getLdLinks() {
        return ldLinks;
    }

    public final void setLdLinks(NetworkLinkModel ldLinks) {
        this.ldLinks = ldLinks;
    }

    public final NetworkLinkModel getHdLinks() {
        return hdLinks;
    }

    public final void setHdLinks(NetworkLinkModel hdLinks) {
        this.hdLinks = hdLinks;
    }

    public final NetworkLinkModel getFhdLinks() {
        return fhdLinks;
    }

    public final void setFhdLinks(NetworkLinkModel fhdLinks) {
        this.fhdLinks = fhdLinks;
    }

    /**
     * Any bucket may be null when its key is missing from the JSON, so callers check the bucket
     * before calling these methods.
     */
    public final class NetworkLinkModel {
        @SerializedName("crunch")
        @Expose
        private LinkModel crunch;

        public NetworkLinkModel() {
        }

        public final LinkModel getCrunch() {
            return this.crunch;
        }

        /**
         * Only checks that a non-empty link string is present; an expired or untimestamped link
         * still counts.
         */
        public final boolean isCrunchLinkExists() {
            boolean exists = false;
            LinkModel linkModel = this.crunch;
            String link = linkModel == null ? null : linkModel.getLink();
            if (!(link == null || link.length() == 0)) {
                exists = true;
            }
            return exists;
        }

        /**
         * Returns false when there is no crunch entry; otherwise it defers to
         * LinkModel.isValidLink, which also checks age.
         */
        public final boolean isCrunchValid() {
            LinkModel linkModel = this.crunch;
            return linkModel == null ? false : linkModel.isValidLink();
        }
    }

    public final class LinkModel {
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("timestamp")
        @Expose
        private long timestamp;
        /**
         * Lifetime in minutes, read from "expire_mins". With 0, the check minutesSince < 0 must
         * hold for the link to count as valid.
         */
        @SerializedName("expire_mins")
        @Expose
        private long expireMins;

        public LinkModel() {
        }

        public final String getLink() {
            return this.link;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        // Valid while fewer than expireMins minutes have passed since the timestamp.
        public final boolean isValidLink() {
            boolean linkEmpty = true;
            if (this.link != null) {
                String currentLink = link;
                if (currentLink.length() != 0) {
                    linkEmpty = false;
                }
                // A missing timestamp (0 or below) makes the link invalid even when the string is
                // present.
                if (!linkEmpty && this.timestamp > 0) {
                    AppHelper infoHelper = AppHelper.INSTANCE;
                    Date timestampDate = infoHelper.timestampToDate(this.timestamp);
                    if (timestampDate != null) {
                        // Example: with expireMins 60 and 45 minutes elapsed, 45 < 60 holds and
                        // the link is valid; at 60 minutes it is not.
                        return infoHelper.minutesSince(timestampDate.getTime()) < expireMins;
                    }
                }
            }
            return false;
        }

        /**
         * Returns the minutes left before expiry, or 0 when isValidLink fails.
         */
        public final int validTimeDiffInMins() {
            if (isValidLink()) {
                AppHelper infoHelper = AppHelper.INSTANCE;
                Date timeStampDate = infoHelper.timestampToDate(this.timestamp);
                if (timeStampDate != null) {
                    // Example: with expireMins 60 and 45 minutes elapsed, this returns 15. The
                    // clock is read again here, so the value can differ slightly from the one
                    // isValidLink saw.
                    return (int) (expireMins - infoHelper.minutesSince(timeStampDate.getTime()));
                }
            }
            return 0;
        }
    }
}
