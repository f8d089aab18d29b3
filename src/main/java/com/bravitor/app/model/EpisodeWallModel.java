/*
 * Extends the base episode record with an anime title, anime image, watched flag and an
 * unannotated int type. Gson fills the three annotated fields from the named JSON keys.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EpisodeWallModel extends EpisodeBaseModel {
    /**
     * Starts null here, whereas EpisodeModel's animeTitle starts as "".
     */
    @SerializedName("animeTitle")
    @Expose
    private String animeTitle;
    @SerializedName("watched")
    @Expose
    private int watched;
    @SerializedName("animeImage")
    @Expose
    private String animeImage;
    private int type;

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

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
