package com.bravitor.app.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "default" thumbnail of a YouTube item.
 */
public final class Default {
    /**
     * Only url is read; Gson skips any other key of the thumbnail object.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public final String getUrl() {
        return this.url;
    }
}
