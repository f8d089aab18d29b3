/*
 * Gson model for one video entry with its id, snippet, duration, view and like counts and liked
 * flag. getImage walks from snippet to thumbnails to a size variant and treats any null link as a
 * miss. toYoutubeModel copies the counts and the flag, together with the title, video id, publish
 * time and chosen image, into a new YoutubeModel.
 */
package com.bravitor.app.model.youtube;

import com.bravitor.app.adapter.AdItem;
import com.bravitor.app.response.youtube.YoutubeModel;
import com.google.gson.annotations.SerializedName;

public final class YoutubeItem extends AdItem {
    @SerializedName("duration")
    private long duration;
    @SerializedName("id")
    private IdModel id;
    @SerializedName("is_liked")
    private boolean isLiked;
    @SerializedName("likes")
    private long likes;
    @SerializedName("snippet")
    private YoutubeSnippet snippet;
    @SerializedName("views")
    private long views;

    public final long getDuration() {
        return this.duration;
    }

    public final IdModel getId() {
        return this.id;
    }

    // Prefers the medium thumbnail, then standard, then high.
    public final String getImage() {
        Medium medium;
        String url;
        Standard standard;
        String url2;
        High high;
        String url3;
        // Stays null unless the high thumbnail supplies a url, so the method returns null when
        // snippet or thumbnails are missing or none of the three sizes has one; the default and
        // maxres sizes are never read.
        String url4 = null;
        YoutubeSnippet snippet2 = this.snippet;
        YoutubeThumbnails thumbnails = snippet2 == null ? null : snippet2.getThumbnails();
        // A medium object whose url is null counts as missing and the search moves on; for
        // example, medium without a url and standard with one returns the standard url.
        if (!(thumbnails == null || (medium = thumbnails.getMedium()) == null || (url2 = medium.getUrl()) == null)) {
            url = url2;
        } else {
            YoutubeSnippet snippet3 = this.snippet;
            YoutubeThumbnails thumbnails2 = snippet3 == null ? null : snippet3.getThumbnails();
            // Assigning url inside the condition keeps a standard url when one is found; the high
            // branch runs only when this lookup fails.
            if (thumbnails2 == null || (standard = thumbnails2.getStandard()) == null || (url = standard.getUrl()) == null) {
                YoutubeSnippet snippet4 = this.snippet;
                if (snippet4 != null) {
                    YoutubeThumbnails thumbnails3 = snippet4.getThumbnails();
                    if (!(thumbnails3 == null || (high = thumbnails3.getHigh()) == null || (url3 = high.getUrl()) == null)) {
                        url4 = url3;
                    }
                }
                url = url4;
            }
        }
        return url;
    }

    public final long getLikes() {
        return this.likes;
    }

    public final YoutubeSnippet getSnippet() {
        return this.snippet;
    }

    public final long getViews() {
        return this.views;
    }

    public final boolean isLiked() {
        return this.isLiked;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setId(IdModel id) {
        this.id = id;
    }

    public final void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public final void setLikes(long likes) {
        this.likes = likes;
    }

    public final void setSnippet(YoutubeSnippet snippet) {
        this.snippet = snippet;
    }

    public final void setViews(long views) {
        this.views = views;
    }

    public final YoutubeModel toYoutubeModel() {
        String videoId;
        YoutubeModel youtubeModel = new YoutubeModel();
        YoutubeSnippet snippet4 = this.snippet;
        String publishedAt = null;
        youtubeModel.setTitle(snippet4 == null ? null : snippet4.getTitle());
        IdModel idModel = this.id;
        // A null id or a null snippet leaves the copied value null instead of throwing.
        if (idModel == null) {
            videoId = null;
        } else {
            videoId = idModel.getVideoId();
        }
        youtubeModel.setVideoId(videoId);
        youtubeModel.setViews(this.views);
        youtubeModel.setLikes(this.likes);
        youtubeModel.setLiked(this.isLiked);
        YoutubeSnippet snippet5 = this.snippet;
        if (snippet5 != null) {
            publishedAt = snippet5.getPublishedAt();
        }
        youtubeModel.setTimestamp(publishedAt);
        // Uses the same fallback as getImage, so the image may be null.
        youtubeModel.setImage(getImage());
        return youtubeModel;
    }
}
