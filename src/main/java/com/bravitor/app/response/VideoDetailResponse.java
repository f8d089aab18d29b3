package com.bravitor.app.response;

import com.bravitor.app.model.CommentModel;
import com.bravitor.app.model.EpisodeModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one video's detail page: the video itself, the videos to play next, the most
 * recent comment and the total comment count; it does not extend BaseResponse.
 */
public final class VideoDetailResponse {
    /**
     * Null when the reply carries no "lastComment" key.
     */
    @Expose
    @SerializedName("lastComment")
    private CommentModel lastComment;
    /**
     * Stays 0 when "totalComments" is absent.
     */
    @Expose
    @SerializedName("totalComments")
    private int totalComments;
    /**
     * Read from "nextVideos"; starts as an empty ArrayList, so a missing key yields an empty list.
     */
    @Expose
    @SerializedName("nextVideos")
    private List<EpisodeModel> upNextList = new ArrayList<>();
    /**
     * Null until parsed or set, so readers should not assume it is present.
     */
    @Expose
    @SerializedName("video")
    private EpisodeModel video;

    public final CommentModel getLastComment() {
        return this.lastComment;
    }

    public final int getTotalComments() {
        return this.totalComments;
    }

    public final List<EpisodeModel> getUpNextList() {
        return this.upNextList;
    }

    public final EpisodeModel getVideo() {
        return this.video;
    }

    public final void setLastComment(CommentModel lastComment) {
        this.lastComment = lastComment;
    }

    public final void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public final void setUpNextList(List<EpisodeModel> upNextList) {
        this.upNextList = upNextList;
    }

    public final void setVideo(EpisodeModel video) {
        this.video = video;
    }
}
