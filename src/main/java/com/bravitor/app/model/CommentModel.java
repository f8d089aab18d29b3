/*
 * Mutable holder of one comment. commentId and commentTimestamp have getters only, so they are set
 * only by reflection, as a JSON reader does; the other fields also have setters.
 */
package com.bravitor.app.model;

/**
 * One comment of a video. commentTimestampStr is the display form, set on the client.
 */
public final class CommentModel {
    private int commentId;
    private int videoId;
    private int userId;
    private String name;
    private String image;
    private String comment;
    private String commentTimestamp;
    /**
     * Being transient, Gson neither reads this field from JSON nor writes it, so it stays null
     * until its setter is called.
     */
    private transient String commentTimestampStr;

    public final int getCommentId() {
        return this.commentId;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getCommentTimestamp() {
        return this.commentTimestamp;
    }

    public final String getCommentTimestampStr() {
        return this.commentTimestampStr;
    }

    public final void setCommentTimestampStr(String commentTimestampStr) {
        this.commentTimestampStr = commentTimestampStr;
    }
}
