/*
 * Pairs a genre id with its title, filled by Gson from the JSON keys "genreId" and "genreTitle".
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class GenreListModel {
    @SerializedName("genreId")
    @Expose
    private int genreId;
    @SerializedName("genreTitle")
    @Expose
    private String genreTitle;

    public final int getGenreId() {
        return genreId;
    }

    public final void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public final String getGenreTitle() {
        return genreTitle;
    }

    public final void setGenreTitle(String genreTitle) {
        this.genreTitle = genreTitle;
    }
}
