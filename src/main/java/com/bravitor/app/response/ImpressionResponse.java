/*
 * Gson model for a reply whose "data" value is a single ImpressionModel object, not a list,
 * alongside the inherited status fields.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.ImpressionModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ImpressionResponse extends BaseResponse {
    /**
     * Null until parsing fills it or the setter runs.
     */
    @Expose
    @SerializedName("data")
    private ImpressionModel impressionModelList;

    public final ImpressionModel getImpressionModelList() {
        return this.impressionModelList;
    }

    public final void setImpressionModelList(ImpressionModel impressionModelList) {
        this.impressionModelList = impressionModelList;
    }
}
