/*
 * Holds one media search result as Gson reads it, mapping snake_case JSON keys onto fields, and
 * builds a displayable image URL from whichever image path it received. Callers read the fields
 * through the getters, and getImageFullPath combines posterPath and backdropPath into one address.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NewAnimeRequestModel {
    @Expose
    @SerializedName("first_air_date")
    private String date;
    private int id;
    @SerializedName("media_type")
    private String mediaType;
    private String name;
    @Expose
    @SerializedName("genre_ids")
    private List<Integer> ids;
    @Expose
    @SerializedName("original_title")
    private String originalName;
    private String overview;
    @SerializedName("poster_path")
    private String posterPath;
    @SerializedName("backdrop_path")
    private String backdropPath;
    private String title;
    @SerializedName("release_date")
    private String releaseDate;

    /**
     * ids starts as an empty mutable list, so a freshly built instance returns a usable list from
     * getIds rather than null.
     */
    public NewAnimeRequestModel() {
        this.ids = new ArrayList<>();
    }

    public final String getBackdropPath() {
        return backdropPath;
    }

    public final String getDate() {
        return date;
    }

    public final int getId() {
        return id;
    }

    public final List<Integer> getIds() {
        return ids;
    }

    /**
     * Prefers posterPath and falls back to backdropPath, returning null only when both are null.
     * The chosen path is appended to a fixed image base prefix, so a posterPath of "/x.jpg" yields
     * that prefix followed by "/x.jpg". An empty posterPath is not null, so it still wins over the
     * backdrop.
     */
    public final String getImageFullPath() {
        String str = posterPath;
        if (str == null) {
            str = backdropPath;
        }
        if (str == null) {
            return null;
        }
        return Intrinsics.stringPlus("https://image.tmdb.org/t/p/w185", str);
    }

    public final String getMediaType() {
        return mediaType;
    }

    public final String getName() {
        return name;
    }

    public final String getOriginalName() {
        return originalName;
    }

    public final String getOverview() {
        return overview;
    }

    public final String getPosterPath() {
        return posterPath;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final String getTitle() {
        return title;
    }

    public final void setBackdropPath(String str) {
        backdropPath = str;
    }

    public final void setDate(String str) {
        date = str;
    }

    public final void setId(int i) {
        id = i;
    }

    public final void setIds(List<Integer> list) {
        // Kotlin's check throws before the assignment when the list is null, so a null list cannot
        // enter through this setter.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        ids = list;
    }

    public final void setMediaType(String str) {
        mediaType = str;
    }

    public final void setName(String str) {
        name = str;
    }

    public final void setOriginalName(String str) {
        originalName = str;
    }

    public final void setOverview(String str) {
        overview = str;
    }

    public final void setPosterPath(String str) {
        posterPath = str;
    }

    public final void setReleaseDate(String str) {
        releaseDate = str;
    }

    public final void setTitle(String str) {
        title = str;
    }
}
