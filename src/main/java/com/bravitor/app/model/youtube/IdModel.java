/*
 * Holds the video id read from the JSON key videoId; YoutubeItem.toYoutubeModel copies it, giving
 * null when this object is absent.
 */
package com.bravitor.app.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class IdModel {
    @SerializedName("videoId")
    @Expose
    private String videoId;

    public final String getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
