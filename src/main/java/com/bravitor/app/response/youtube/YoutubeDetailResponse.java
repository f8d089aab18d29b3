/*
 * Gson-mapped response that adds, on top of the BaseResponse fields, one video record read from
 * the JSON key "data".
 */
package com.bravitor.app.response.youtube;

import com.bravitor.app.response.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class YoutubeDetailResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private YoutubeModel youtubeModel;

    public final YoutubeModel getYoutubeModel() {
        return youtubeModel;
    }
}
