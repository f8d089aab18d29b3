/*
 * Extends the base episode record with the fields used for an anime and watch-history entry: anime
 * title and image, watched flag, impression value, history time strings and watched seconds. Gson
 * maps the annotated fields from the JSON keys named in @SerializedName. The public fields sit
 * outside the getter/setter pattern and are read and written directly.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EpisodeModel extends EpisodeBaseModel {

    /**
     * Starts as an empty string rather than null, unlike animeImage.
     */
    @SerializedName("animeTitle")
    @Expose
    private String animeTitle = "";
    @SerializedName("watched")
    @Expose
    private int watched;
    @SerializedName("animeImage")
    @Expose
    private String animeImage;
    /**
     * Filled from the JSON key "impressionType", not "impression".
     */
    @SerializedName("impressionType")
    @Expose
    private int impression;
    /**
     * Filled from the JSON key "videoWatchHistoryLastUpdated"; it starts as an empty string.
     */
    @SerializedName("videoWatchHistoryLastUpdated")
    @Expose
    private String watchHistoryTime = "";
    @Expose(serialize = false, deserialize = true)
    private String watchHistoryTimeStr = "";
    /**
     * Boxed Integer that starts at 0; the setter accepts null, so callers reading it must allow
     * for null.
     */
    private Integer videoWatchSecs = 0;
    /**
     * Server fields the player merges into a saved episode; not columns of the episodes table.
     */
    public String videoPoster;
    public String videoThumb;
    public String thumbnail;
    public String lastCommentTime;
    public int totalComments;

    public final String getAnimeTitle() {
        return animeTitle;
    }

    public final void setAnimeTitle(String animeTitle) {
        this.animeTitle = animeTitle;
    }

    public final int getWatched() {
        return watched;
    }

    public final void setWatched(int watched) {
        this.watched = watched;
    }

    public final String getAnimeImage() {
        return animeImage;
    }

    public final void setAnimeImage(String animeImage) {
        this.animeImage = animeImage;
    }

    public final int getImpression() {
        return impression;
    }

    public final void setImpression(int impression) {
        this.impression = impression;
    }

    public final String getWatchHistoryTime() {
        return watchHistoryTime;
    }

    public final void setWatchHistoryTime(String watchHistoryTime) {
        this.watchHistoryTime = watchHistoryTime;
    }

    public final String getWatchHistoryTimeStr() {
        return watchHistoryTimeStr;
    }

    public final void setWatchHistoryTimeStr(String watchHistoryTimeStr) {
        this.watchHistoryTimeStr = watchHistoryTimeStr;
    }

    public final Integer getVideoWatchSecs() {
        return videoWatchSecs;
    }

    public final void setVideoWatchSecs(Integer videoWatchSecs) {
        this.videoWatchSecs = videoWatchSecs;
    }
}
