/*
 * Groups a title, description and image with a list of VideosModel entries. The list starts as an
 * empty mutable ArrayList, so callers can add to it directly.
 */
package com.bravitor.app.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesModel {
    private String description;
    private String image;
    private String title;
    private List<VideosModel> videosModels = new ArrayList<>();

    public final String getDescription() {
        return this.description;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final List<VideosModel> getVideosModels() {
        return this.videosModels;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setVideosModels(List<VideosModel> list) {
        // Rejects null. After this call getVideosModels returns the caller's own list object,
        // because it is stored as given rather than copied.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.videosModels = list;
    }
}
