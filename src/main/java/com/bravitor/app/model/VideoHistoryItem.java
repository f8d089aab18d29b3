/*
 * Gson model for one watch history entry: episode, season, season type, video id and last-update
 * time, each read from the JSON key in its SerializedName.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class VideoHistoryItem {
    @SerializedName("episodeNumber")
    @Expose
    private int episodeNumber;
    @SerializedName("seasonNumber")
    @Expose
    private int seasonNumber;
    @SerializedName("seasonType")
    @Expose
    private int seasonType;
    /**
     * Unlike the other fields this one has no Expose, so a Gson built to require Expose skips it
     * and it keeps its default of 0.
     */
    @SerializedName("videoId")
    private int videoId = 0;
    @SerializedName("videoWatchHistoryLastUpdated")
    @Expose
    private String watchHistoryTime = "";

    public final int getEpisodeNumber() {
        return this.episodeNumber;
    }

    public final int getSeasonNumber() {
        return this.seasonNumber;
    }

    public final int getSeasonType() {
        return this.seasonType;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final String getWatchHistoryTime() {
        return this.watchHistoryTime;
    }

    public final void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public final void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public final void setSeasonType(int seasonType) {
        this.seasonType = seasonType;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final void setWatchHistoryTime(String watchHistoryTime) {
        // Passing null throws; the field starts as an empty string, though Gson writes fields
        // directly and does not go through this check.
        Intrinsics.checkNotNullParameter(watchHistoryTime, "<set-?>");
        this.watchHistoryTime = watchHistoryTime;
    }
}
