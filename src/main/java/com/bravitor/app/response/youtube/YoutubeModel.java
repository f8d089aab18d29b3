/*
 * Gson-mapped holder for one video's details: view and like counts, image, timestamp text, video
 * id, title and a liked flag. Each field is tied to its JSON key through @SerializedName, so
 * renaming a Java field leaves the wire format unchanged, while editing an annotation string
 * changes which key is read.
 */
package com.bravitor.app.response.youtube;

import com.google.gson.annotations.SerializedName;

public final class YoutubeModel {

    /**
     * A long holds counts above Integer.MAX_VALUE, which an int field would overflow.
     */
    @SerializedName("views")
    private long views;

    @SerializedName("youtube_image")
    private String image;

    @SerializedName("youtube_video_timestamp")
    private String timestamp;

    @SerializedName("liked")
    private boolean liked;

    @SerializedName("video_id")
    private String videoId;

    @SerializedName("title")
    private String title;
    @SerializedName("likes")
    private long likes;

    public final long getViews() {
        return this.views;
    }

    public final String getImage() {
        return image;
    }

    public final void setViews(long views) {
        this.views = views;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Named getLiked rather than isLiked, so bean-style lookups for "isLiked" will not find it.
     */
    public final boolean getLiked() {
        return liked;
    }

    public final void setLiked(boolean liked) {
        this.liked = liked;
    }

    public final String getVideoId() {
        return videoId;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public final long getLikes() {
        return likes;
    }

    public final void setLikes(long likes) {
        this.likes = likes;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
