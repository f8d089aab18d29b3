/*
 * Read-only holder of one requested title. It has no setters and no constructor arguments, so its
 * fields are filled only by reflection, as Gson does, and missing values stay null or 0.
 */
package com.bravitor.app.model;

/**
 * Item of the anime request list (get_anime_requests).
 */
public final class AnimeRequestedModel {
    private String title;
    private String image;
    private String type;
    private String releaseDate;
    private int tmdbId;

    public final String getTitle() {
        return this.title;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getType() {
        return this.type;
    }

    public final String getReleaseDate() {
        return this.releaseDate;
    }

    public final int getTmdbId() {
        return this.tmdbId;
    }
}
