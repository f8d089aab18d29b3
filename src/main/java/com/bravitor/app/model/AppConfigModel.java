/*
 * Read-only holder of the remote settings, read only through getters. Every field carries @Expose
 * and @SerializedName. So the field is still read when Gson is set to skip fields without @Expose,
 * and its JSON key stays fixed even if the field is renamed. A key missing from the reply leaves
 * the Java default: for example, adInterval reads 0 and restrictedToYoutube reads false.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Remote app configuration (get_app_config). A new instance, with every value at its
 * default, stands in until the configuration has been fetched.
 */
public final class AppConfigModel {
    /**
     * Kept as one string as received; nothing here parses it.
     */
    @Expose
    @SerializedName("fAllowedCountries")
    private String fAllowedCountries;
    @Expose
    @SerializedName("linkCheckTimeout")
    private int linkCheckTimeout;
    @Expose
    @SerializedName("restrictedToYoutube")
    private boolean restrictedToYoutube;
    @Expose
    @SerializedName("restrictedUrl")
    private String restrictedUrl;
    @Expose
    @SerializedName("restrictedNote")
    private String restrictedNote;
    @Expose
    @SerializedName("restrictedActionTitle")
    private String restrictedActionTitle;
    @Expose
    @SerializedName("debugMode")
    private int debugMode;
    @Expose
    @SerializedName("debugEnabled")
    private boolean debugEnabled;
    @Expose
    @SerializedName("debugUserId")
    private int debugUserId;
    @Expose
    @SerializedName("debugCountries")
    private String debugCountries;
    /**
     * A long, unlike the int linkCheckTimeout; no unit is applied here.
     */
    @Expose
    @SerializedName("videoPlayTimeout")
    private long videoPlayTimeout;
    @Expose
    @SerializedName("tmdbKey")
    private String tmdbKey;
    @Expose
    @SerializedName("isAdRestricted")
    private boolean isAdRestricted;
    @Expose
    @SerializedName("isRestrictMode")
    private boolean isRestrictMode;
    @Expose
    @SerializedName("releaseMode")
    private boolean releaseMode;
    @Expose
    @SerializedName("adInterval")
    private int adInterval;
    @Expose
    @SerializedName("fleekAdLoadTimeInterval")
    private int fleekAdLoadTimeInterval;

    public final String getFAllowedCountries() {
        return this.fAllowedCountries;
    }

    public final int getLinkCheckTimeout() {
        return this.linkCheckTimeout;
    }

    public final boolean getRestrictedToYoutube() {
        return this.restrictedToYoutube;
    }

    public final String getRestrictedUrl() {
        return this.restrictedUrl;
    }

    public final String getRestrictedNote() {
        return this.restrictedNote;
    }

    public final String getRestrictedActionTitle() {
        return this.restrictedActionTitle;
    }

    public final int getDebugMode() {
        return this.debugMode;
    }

    public final boolean getDebugEnabled() {
        return this.debugEnabled;
    }

    public final int getDebugUserId() {
        return this.debugUserId;
    }

    public final String getDebugCountries() {
        return this.debugCountries;
    }

    public final long getVideoPlayTimeout() {
        return this.videoPlayTimeout;
    }

    public final String getTmdbKey() {
        return this.tmdbKey;
    }

    /**
     * The boolean fields already named isX keep that name on their getters, so Kotlin callers see
     * isAdRestricted and isRestrictMode as properties.
     */
    public final boolean isAdRestricted() {
        return this.isAdRestricted;
    }

    public final boolean isRestrictMode() {
        return this.isRestrictMode;
    }

    public final boolean getReleaseMode() {
        return this.releaseMode;
    }

    public final int getAdInterval() {
        return this.adInterval;
    }

    public final int getFleekAdLoadTimeInterval() {
        return this.fleekAdLoadTimeInterval;
    }
}
