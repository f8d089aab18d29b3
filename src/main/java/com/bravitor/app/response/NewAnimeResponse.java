/*
 * Gson model for a paged result that lists new anime requests under "results" and the page count
 * under "total_pages"; it does not extend BaseResponse, so it has no success or message fields.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.NewAnimeRequestModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class NewAnimeResponse {
    @Expose
    @SerializedName("results")
    private List<NewAnimeRequestModel> newAnimeRequestModels = new ArrayList<>();
    /**
     * Stays 0 when "total_pages" is absent.
     */
    @Expose
    @SerializedName("total_pages")
    private int totalPages;

    public final List<NewAnimeRequestModel> getNewAnimeRequestModels() {
        return this.newAnimeRequestModels;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    public final void setNewAnimeRequestModels(List<NewAnimeRequestModel> newAnimeRequestModels) {
        this.newAnimeRequestModels = newAnimeRequestModels;
    }

    public final void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
