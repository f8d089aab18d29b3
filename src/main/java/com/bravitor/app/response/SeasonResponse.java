/*
 * Gson model for a season page: the list of seasons, the episodes under "videos", history items
 * under "recent", and a description; it does not extend BaseResponse.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.EpisodeModel;
import com.bravitor.app.model.SeasonModel;
import com.bravitor.app.model.VideoHistoryItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SeasonResponse {
    /**
     * Has no annotations, so its JSON key follows the field name; it stays null when absent.
     */
    private String description;
    /**
     * This list and the two below start as empty ArrayLists, so a missing key yields an empty list
     * that the setters can replace.
     */
    @Expose
    @SerializedName("videos")
    private List<EpisodeModel> episodeModels = new ArrayList<>();
    @Expose
    @SerializedName("recent")
    private List<VideoHistoryItem> recentList = new ArrayList<>();
    @Expose
    @SerializedName("seasons")
    private List<SeasonModel> seasonModels = new ArrayList<>();

    public final String getDescription() {
        return this.description;
    }

    public final List<EpisodeModel> getEpisodeModels() {
        return this.episodeModels;
    }

    public final List<VideoHistoryItem> getRecentList() {
        return this.recentList;
    }

    public final List<SeasonModel> getSeasonModels() {
        return this.seasonModels;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }

    public final void setRecentList(List<VideoHistoryItem> recentList) {
        this.recentList = recentList;
    }

    public final void setSeasonModels(List<SeasonModel> seasonModels) {
        this.seasonModels = seasonModels;
    }
}
