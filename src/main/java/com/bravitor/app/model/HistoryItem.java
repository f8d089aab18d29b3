/*
 * Holds an anime id, a video id and a count of seconds for one watch-history entry. The
 * constructor sets all three, and each setter changes one of them later.
 */
package com.bravitor.app.model;

public final class HistoryItem {
    private int animeId;
    private int videoId;
    private int secs;

    public HistoryItem(int animeId, int videoId, int secs) {
        this.animeId = animeId;
        this.videoId = videoId;
        this.secs = secs;
    }

    public final int getAnimeId() {
        return animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final int getSecs() {
        return secs;
    }

    public final void setSecs(int secs) {
        this.secs = secs;
    }

    public final int getVideoId() {
        return videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
