/*
 * Describes one scheduled episode release as Gson reads it, together with anime and season
 * details. It also carries headerText, currentHeaderItem and isHighlight, which have no JSON
 * mapping and are set only through setters. getImage picks the tall artwork when present and
 * otherwise the regular one.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UpcomingModel {
    @Expose
    @SerializedName("animeId")
    private int animeId;
    @Expose
    @SerializedName("animeImage")
    private String animeImage;
    @Expose
    @SerializedName("animeImageTall")
    private String animeImageTall;
    @Expose
    @SerializedName("animeTitle")
    private String animeTitle;
    private int currentHeaderItem;
    @Expose
    @SerializedName("episodeNumber")
    private int episodeNumber;
    private String headerText;
    private boolean isHighlight;
    /**
     * The JSON key for releaseDate is "upcomingVideoReleaseDate"; the shorter field name does not
     * match the wire name.
     */
    @Expose
    @SerializedName("upcomingVideoReleaseDate")
    private String releaseDate;
    /**
     * seasonNumber, seasonType, episodeNumber, upcomingVideoId and upcomingVideoType are primitive
     * ints, so a key missing from the JSON leaves 0 rather than null.
     */
    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;
    @Expose
    @SerializedName("seasonType")
    private int seasonType;
    @Expose
    @SerializedName("upcomingVideoDescription")
    private String upcomingVideoDescription;
    @Expose
    @SerializedName("upcomingVideoId")
    private int upcomingVideoId;
    @Expose
    @SerializedName("upcomingVideoLink")
    private String upcomingVideoLink;
    /**
     * The timestamp is stored as the raw string received; nothing in this class parses or checks
     * it.
     */
    @Expose
    @SerializedName("upcomingVideoTimestamp")
    private String upcomingVideoTimestamp;
    @Expose
    @SerializedName("upcomingVideoTitle")
    private String upcomingVideoTitle;
    @Expose
    @SerializedName("upcomingVideoType")
    private int upcomingVideoType;

    public final int getAnimeId() {
        return this.animeId;
    }

    public final String getAnimeImage() {
        return this.animeImage;
    }

    public final String getAnimeImageTall() {
        return this.animeImageTall;
    }

    public final String getAnimeTitle() {
        return this.animeTitle;
    }

    public final int getCurrentHeaderItem() {
        return this.currentHeaderItem;
    }

    public final int getEpisodeNumber() {
        return this.episodeNumber;
    }

    public final String getHeaderText() {
        return this.headerText;
    }

    /**
     * Returns animeImageTall whenever it is non-null, even if it is empty, and otherwise falls
     * back to animeImage; if both are null the result is null. For example, a tall image of
     * "t.jpg" with a regular image of "r.jpg" gives "t.jpg", while a null tall image gives
     * "r.jpg".
     */
    public final String getImage() {
        String str = this.animeImageTall;
        return str == null ? this.animeImage : str;
    }

    public final String getReleaseDate() {
        return this.releaseDate;
    }

    public final int getSeasonNumber() {
        return this.seasonNumber;
    }

    public final int getSeasonType() {
        return this.seasonType;
    }

    public final String getUpcomingVideoDescription() {
        return this.upcomingVideoDescription;
    }

    public final int getUpcomingVideoId() {
        return this.upcomingVideoId;
    }

    public final String getUpcomingVideoLink() {
        return this.upcomingVideoLink;
    }

    public final String getUpcomingVideoTimestamp() {
        return this.upcomingVideoTimestamp;
    }

    public final String getUpcomingVideoTitle() {
        return this.upcomingVideoTitle;
    }

    public final int getUpcomingVideoType() {
        return this.upcomingVideoType;
    }

    /**
     * The accessor pair does not follow matching names: isHighlight reads the flag and
     * setHighlight writes it.
     */
    public final boolean isHighlight() {
        return this.isHighlight;
    }

    public final void setAnimeId(int i) {
        this.animeId = i;
    }

    public final void setAnimeImage(String str) {
        this.animeImage = str;
    }

    public final void setAnimeImageTall(String str) {
        this.animeImageTall = str;
    }

    public final void setAnimeTitle(String str) {
        this.animeTitle = str;
    }

    public final void setCurrentHeaderItem(int i) {
        this.currentHeaderItem = i;
    }

    public final void setEpisodeNumber(int i) {
        this.episodeNumber = i;
    }

    public final void setHeaderText(String str) {
        this.headerText = str;
    }

    public final void setHighlight(boolean isHighlight) {
        this.isHighlight = isHighlight;
    }

    public final void setReleaseDate(String str) {
        this.releaseDate = str;
    }

    public final void setSeasonNumber(int i) {
        this.seasonNumber = i;
    }

    public final void setSeasonType(int i) {
        this.seasonType = i;
    }

    public final void setUpcomingVideoDescription(String str) {
        this.upcomingVideoDescription = str;
    }

    public final void setUpcomingVideoId(int i) {
        this.upcomingVideoId = i;
    }

    public final void setUpcomingVideoLink(String str) {
        this.upcomingVideoLink = str;
    }

    public final void setUpcomingVideoTimestamp(String str) {
        this.upcomingVideoTimestamp = str;
    }

    public final void setUpcomingVideoTitle(String str) {
        this.upcomingVideoTitle = str;
    }

    public final void setUpcomingVideoType(int i) {
        this.upcomingVideoType = i;
    }
}
