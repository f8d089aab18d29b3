/*
 * Holds like and dislike counts, filled by Gson from the JSON keys "likesCounter" and
 * "dislikesCounter".
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ImpressionModel {
    @SerializedName("likesCounter")
    @Expose
    private int like;
    @SerializedName("dislikesCounter")
    @Expose
    private int dislike;

    public final int getLike() {
        return like;
    }

    public final void setLike(int like) {
        this.like = like;
    }

    public final int getDislike() {
        return dislike;
    }

    public final void setDislike(int dislike) {
        this.dislike = dislike;
    }
}
