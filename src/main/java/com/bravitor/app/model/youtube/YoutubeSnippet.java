/*
 * Gson model for a video's snippet: title, description, channel, category, language, publish time,
 * localized text, tags and thumbnails, each filled from the JSON key in its SerializedName and
 * read through getters only.
 */
package com.bravitor.app.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class YoutubeSnippet {
    @SerializedName("categoryId")
    @Expose
    private String categoryId;
    @SerializedName("channelId")
    @Expose
    private String channelId;
    @SerializedName("channelTitle")
    @Expose
    private String channelTitle;
    @SerializedName("defaultAudioLanguage")
    @Expose
    private String defaultAudioLanguage;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("liveBroadcastContent")
    @Expose
    private String liveBroadcastContent;
    @SerializedName("localized")
    @Expose
    private Localized localized;
    @SerializedName("publishedAt")
    @Expose
    private String publishedAt;
    /**
     * Starts empty and is never reassigned in this class; getTags returns this same list object,
     * so callers that add to it change the snippet's tags.
     */
    @SerializedName("tags")
    @Expose
    private final List<String> tags = new ArrayList<>();
    @SerializedName("thumbnails")
    @Expose
    private YoutubeThumbnails thumbnails;
    @SerializedName("title")
    @Expose
    private String title;

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelTitle() {
        return this.channelTitle;
    }

    public final String getDefaultAudioLanguage() {
        return this.defaultAudioLanguage;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getLiveBroadcastContent() {
        return this.liveBroadcastContent;
    }

    public final Localized getLocalized() {
        return this.localized;
    }

    /**
     * Returned as the raw string; YoutubeItem.toYoutubeModel passes it on unparsed as the
     * timestamp.
     */
    public final String getPublishedAt() {
        return this.publishedAt;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    /**
     * YoutubeItem.getImage reads the medium, standard and high sizes from this object.
     */
    public final YoutubeThumbnails getThumbnails() {
        return this.thumbnails;
    }

    public final String getTitle() {
        return this.title;
    }
}
