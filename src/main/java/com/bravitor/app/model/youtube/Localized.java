/*
 * Read-only pair of title and description, filled by Gson under the keys named in @SerializedName;
 * a missing key leaves null.
 */
package com.bravitor.app.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Localized title and description of a YouTube snippet.
 */
public final class Localized {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }
}
