/*
 * Records a playback position for one video of one anime, with the seconds kept as a string and a
 * video type label.
 */
package com.bravitor.app.model;

public final class TimerModel {
    private int animeId;
    private int id;
    /**
     * secs is a String, so any arithmetic on it requires the caller to parse it first; this class
     * performs no validation.
     */
    private String secs;
    private int sent;
    private int videoId;
    private String videoType;

    /**
     * Only four fields are set here; id and sent stay 0 until setId and setSent are called.
     */
    public TimerModel(int animeId, int videoId, String secs, String videoType) {
        this.animeId = animeId;
        this.videoId = videoId;
        this.secs = secs;
        this.videoType = videoType;
    }

    public final int getAnimeId() {
        return this.animeId;
    }

    public final int getId() {
        return this.id;
    }

    public final String getSecs() {
        return this.secs;
    }

    public final int getSent() {
        return this.sent;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final String getVideoType() {
        return this.videoType;
    }

    public final void setAnimeId(int i) {
        this.animeId = i;
    }

    public final void setId(int i) {
        this.id = i;
    }

    public final void setSecs(String str) {
        this.secs = str;
    }

    public final void setSent(int i) {
        this.sent = i;
    }

    public final void setVideoId(int i) {
        this.videoId = i;
    }

    public final void setVideoType(String str) {
        this.videoType = str;
    }
}
