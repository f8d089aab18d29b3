/*
 * Gson model for a reply whose "data" array lists genre entries, next to the inherited status
 * fields.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.GenreListModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class GenreResponse extends BaseResponse {
    /**
     * Starts as an empty ArrayList, so a missing "data" key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("data")
    private List<GenreListModel> genreListModels = new ArrayList<>();

    public final List<GenreListModel> getGenreListModels() {
        return this.genreListModels;
    }

    public final void setGenreListModels(List<GenreListModel> genreListModels) {
        this.genreListModels = genreListModels;
    }
}
