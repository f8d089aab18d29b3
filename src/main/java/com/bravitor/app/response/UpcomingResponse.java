/*
 * Gson model for a reply whose "data" array lists upcoming entries, next to the inherited status
 * fields.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.UpcomingModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UpcomingResponse extends BaseResponse {
    /**
     * Unlike the other list responses here, it has no default, so a missing key leaves it null and
     * callers must check for that.
     */
    @Expose
    @SerializedName("data")
    private List<UpcomingModel> upcomingModels;

    public final List<UpcomingModel> getUpcomingModels() {
        return this.upcomingModels;
    }

    public final void setUpcomingModels(List<UpcomingModel> upcomingModels) {
        this.upcomingModels = upcomingModels;
    }
}
