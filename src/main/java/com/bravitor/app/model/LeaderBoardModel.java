package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LeaderBoardModel {
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("coverImage")
    @Expose
    private String coverImage;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Read from "userTotalWatchMins" as a String; a non-numeric value is kept as is rather than
     * failing here.
     */
    @SerializedName("userTotalWatchMins")
    @Expose
    private String totalMinutes;
    @SerializedName("totalVideos")
    @Expose
    private String totalVideos;
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("userTimestamp")
    @Expose
    private String userTimestamp;
    /**
     * Starts at 1, so an entry whose JSON has no "userType" key still reads 1 after Gson builds it
     * through the default constructor.
     */
    @SerializedName("userType")
    @Expose
    private int userType = 1;

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getCoverImage() {
        return coverImage;
    }

    public final void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTotalMinutes() {
        return totalMinutes;
    }

    public final void setTotalMinutes(String totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public final String getTotalVideos() {
        return totalVideos;
    }

    public final void setTotalVideos(String totalVideos) {
        this.totalVideos = totalVideos;
    }

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getUserTimestamp() {
        return userTimestamp;
    }

    public final void setUserTimestamp(String userTimestamp) {
        this.userTimestamp = userTimestamp;
    }

    public final int getUserType() {
        return userType;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }
}
