/*
 * Plain mutable holder of one anime: every field has a getter and a setter, and there is no other
 * logic. The Integer fields can hold null, while the int and long fields read 0 when unset. Dates
 * and timestamps stay as the strings received.
 */
package com.bravitor.app.model;

/**
 * Entity of the `anime` table and item of the anime list replies. The fields are the table
 * columns; Gson reads them under their own names.
 */
public final class AnimeModel {
    private int animeId;
    /**
     * Boxed so that no value (null) is told apart from 0.
     */
    private Integer subscribedUserId;
    private int animeDub;
    /**
     * Both TMDB ids are nullable, so an anime can carry either one, both or neither.
     */
    private Integer tmdbAnimeId;
    private Integer tmdbMovieId;
    private String title;
    /**
     * Kept as one string, and nothing here splits it; the same holds for genres.
     */
    private String alternativeTitles;
    private String image;
    private String imageTall;
    private String description;
    private String releaseDate;
    private String genres;
    private String animeTimestamp;
    /**
     * Stored as a long, so values above Integer.MAX_VALUE fit.
     */
    private long animePopularity;

    public final int getAnimeId() {
        return this.animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final Integer getSubscribedUserId() {
        return this.subscribedUserId;
    }

    public final void setSubscribedUserId(Integer subscribedUserId) {
        this.subscribedUserId = subscribedUserId;
    }

    public final int getAnimeDub() {
        return this.animeDub;
    }

    public final void setAnimeDub(int animeDub) {
        this.animeDub = animeDub;
    }

    public final Integer getTmdbAnimeId() {
        return this.tmdbAnimeId;
    }

    public final void setTmdbAnimeId(Integer tmdbAnimeId) {
        this.tmdbAnimeId = tmdbAnimeId;
    }

    public final Integer getTmdbMovieId() {
        return this.tmdbMovieId;
    }

    public final void setTmdbMovieId(Integer tmdbMovieId) {
        this.tmdbMovieId = tmdbMovieId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAlternativeTitles() {
        return this.alternativeTitles;
    }

    public final void setAlternativeTitles(String alternativeTitles) {
        this.alternativeTitles = alternativeTitles;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getImageTall() {
        return this.imageTall;
    }

    public final void setImageTall(String imageTall) {
        this.imageTall = imageTall;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getReleaseDate() {
        return this.releaseDate;
    }

    public final void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final String getGenres() {
        return this.genres;
    }

    public final void setGenres(String genres) {
        this.genres = genres;
    }

    public final String getAnimeTimestamp() {
        return this.animeTimestamp;
    }

    public final void setAnimeTimestamp(String animeTimestamp) {
        this.animeTimestamp = animeTimestamp;
    }

    public final long getAnimePopularity() {
        return this.animePopularity;
    }

    public final void setAnimePopularity(long animePopularity) {
        this.animePopularity = animePopularity;
    }
}
