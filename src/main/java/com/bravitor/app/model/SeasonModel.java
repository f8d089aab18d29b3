/*
 * Describes one season of an anime as Gson reads it, including its list of episodes, a dub flag
 * and a season type. The no-argument constructor sets type and tmdbMediaId to 0, so both read as 0
 * rather than null until something overwrites them.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SeasonModel {
    @Expose
    @SerializedName("animeId")
    private int animeId;
    @Expose
    @SerializedName("seasonDescription")
    private String description;
    @Expose
    @SerializedName("seasonImage")
    private String image;
    /**
     * seasonDub, seasonId and seasonNumber are primitive ints, so a key missing from the JSON
     * leaves 0.
     */
    @Expose
    @SerializedName("seasonDub")
    private int seasonDub;
    @Expose
    @SerializedName("seasonId")
    private int seasonId;
    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;
    @Expose
    @SerializedName("seasonReleaseDate")
    private String seasonReleaseDate;
    @Expose
    @SerializedName("seasonTimestamp")
    private String seasonTimestamp;
    @Expose
    @SerializedName("seasonTitle")
    private String title;
    private Integer tmdbMediaId;
    @Expose
    @SerializedName("seasonType")
    private Integer type;

    /**
     * Starts as Kotlin's shared empty list, which is read-only: adding to it throws
     * UnsupportedOperationException. Replace it through setEpisodes instead of mutating it.
     */
    @Expose
    @SerializedName("episodes")
    private List<EpisodeModel> episodes = CollectionsKt.emptyList();

    /**
     * Gson uses a no-argument constructor when one exists, so these 0 defaults hold whenever the
     * JSON lacks "seasonType". Both fields share one boxed Integer 0, which cannot cause trouble
     * because Integer is immutable.
     */
    public SeasonModel() {
        Integer initialType = 0;
        this.type = initialType;
        this.tmdbMediaId = initialType;
    }

    public final int getAnimeId() {
        return this.animeId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final List<EpisodeModel> getEpisodes() {
        return this.episodes;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getSeasonDub() {
        return this.seasonDub;
    }

    public final int getSeasonId() {
        return this.seasonId;
    }

    public final int getSeasonNumber() {
        return this.seasonNumber;
    }

    public final String getSeasonReleaseDate() {
        return this.seasonReleaseDate;
    }

    public final String getSeasonTimestamp() {
        return this.seasonTimestamp;
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getTmdbMediaId() {
        return this.tmdbMediaId;
    }

    public final Integer getType() {
        return this.type;
    }

    public final void setAnimeId(int i) {
        this.animeId = i;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setEpisodes(List<EpisodeModel> list) {
        // Null is rejected, so a null list cannot enter through this setter and callers can
        // iterate getEpisodes after using it.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.episodes = list;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setSeasonDub(int i) {
        this.seasonDub = i;
    }

    public final void setSeasonId(int i) {
        this.seasonId = i;
    }

    public final void setSeasonNumber(int i) {
        this.seasonNumber = i;
    }

    public final void setSeasonReleaseDate(String str) {
        this.seasonReleaseDate = str;
    }

    public final void setSeasonTimestamp(String str) {
        this.seasonTimestamp = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setTmdbMediaId(Integer num) {
        this.tmdbMediaId = num;
    }

    public final void setType(Integer num) {
        this.type = num;
    }
}
