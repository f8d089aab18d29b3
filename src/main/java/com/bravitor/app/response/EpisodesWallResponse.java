/*
 * Gson model for a reply whose "data" array lists episode wall entries, together with the
 * inherited success, message and error code.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.EpisodeWallModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class EpisodesWallResponse extends BaseResponse {
    /**
     * Starts as an empty ArrayList, so a missing "data" key yields an empty list, not null.
     */
    @Expose
    @SerializedName("data")
    private List<EpisodeWallModel> episodeModelList = new ArrayList<>();

    public final List<EpisodeWallModel> getEpisodeModelList() {
        return this.episodeModelList;
    }

    public final void setEpisodeModelList(List<EpisodeWallModel> episodeModelList) {
        this.episodeModelList = episodeModelList;
    }
}
