/*
 * Gson model for a reply whose "data" array lists episodes, next to the inherited status fields.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.EpisodeModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EpisodesResponse extends BaseResponse {
    /**
     * Defaults to Kotlin's read-only empty list, so a missing key yields an empty list that cannot
     * be added to.
     */
    @Expose
    @SerializedName("data")
    private List<EpisodeModel> episodeModels = CollectionsKt.emptyList();

    public final List<EpisodeModel> getEpisodeModels() {
        return this.episodeModels;
    }

    public final void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
