/*
 * Gson model for a reply whose "data" array lists leaderboard entries, next to the inherited
 * status fields.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.LeaderBoardModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class LeaderBoardResponse extends BaseResponse {
    /**
     * Starts as an empty ArrayList, so a missing "data" key leaves an empty list rather than null.
     */
    @Expose
    @SerializedName("data")
    private List<LeaderBoardModel> leaderBoardModels = new ArrayList<>();

    public final List<LeaderBoardModel> getLeaderBoardModels() {
        return this.leaderBoardModels;
    }

    public final void setLeaderBoardModels(List<LeaderBoardModel> leaderBoardModels) {
        this.leaderBoardModels = leaderBoardModels;
    }
}
