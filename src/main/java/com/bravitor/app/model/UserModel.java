/*
 * Holds a signed-in user's profile, payment fields and counters as Gson reads them, plus a
 * watch-time total. canAddEpisode turns the nullable canAddVideos flag into a plain boolean. Field
 * initializers set canAddVideos to false, userTotalWatchMins to 0.0 and userType to 1 before any
 * JSON is applied.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserModel {
    @Expose
    private String authToken;
    /**
     * setCanAddVideos accepts null, and canAddEpisode treats null the same as false.
     */
    @Expose
    @SerializedName("canAddVideos")
    private Boolean canAddVideos = false;
    @Expose
    @SerializedName("coverImage")
    private String coverImage;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("paymentExpireDate")
    private String expireDate;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * purchaseActive is a primitive int here, so a missing key reads as 0, whereas PayModel maps
     * the same key to a nullable Integer.
     */
    @Expose
    @SerializedName("purchaseActive")
    private int purchaseActive;
    /**
     * The follower, following and post counters are primitive ints, so missing keys give 0.
     */
    @Expose
    @SerializedName("userTotalFollowers")
    private int totalFollowers;
    @Expose
    @SerializedName("userTotalFollowing")
    private int totalFollowing;
    @Expose
    @SerializedName("userTotalPosts")
    private int totalPosts;
    @Expose
    @SerializedName("tubePaymentExpireDate")
    private String tubeExpireDate;
    @Expose
    @SerializedName("userId")
    private int userId;
    @Expose
    @SerializedName("userTimestamp")
    private String userTimestamp;
    private Double userTotalWatchMins = Double.valueOf(0.0d);
    /**
     * userType starts at 1, so a payload without "userType" yields 1, not 0.
     */
    @Expose
    @SerializedName("userType")
    private int userType = 1;

    /**
     * Null-safe equality: the result is true only when canAddVideos holds true, while false and
     * null both give false.
     */
    public final boolean canAddEpisode() {
        Boolean bool = this.canAddVideos;
        return Intrinsics.areEqual((Object) bool, (Object) true);
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    public final Boolean getCanAddVideos() {
        return this.canAddVideos;
    }

    public final String getCoverImage() {
        return this.coverImage;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getExpireDate() {
        return this.expireDate;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPurchaseActive() {
        return this.purchaseActive;
    }

    public final int getTotalFollowers() {
        return this.totalFollowers;
    }

    public final int getTotalFollowing() {
        return this.totalFollowing;
    }

    public final int getTotalPosts() {
        return this.totalPosts;
    }

    public final String getTubeExpireDate() {
        return this.tubeExpireDate;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final String getUserTimestamp() {
        return this.userTimestamp;
    }

    public final Double getUserTotalWatchMins() {
        return this.userTotalWatchMins;
    }

    public final int getUserType() {
        return this.userType;
    }

    public final void setAuthToken(String str) {
        this.authToken = str;
    }

    public final void setCanAddVideos(Boolean bool) {
        this.canAddVideos = bool;
    }

    public final void setCoverImage(String str) {
        this.coverImage = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setExpireDate(String str) {
        this.expireDate = str;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setPurchaseActive(int i) {
        this.purchaseActive = i;
    }

    public final void setTotalFollowers(int i) {
        this.totalFollowers = i;
    }

    public final void setTotalFollowing(int i) {
        this.totalFollowing = i;
    }

    public final void setTotalPosts(int i) {
        this.totalPosts = i;
    }

    public final void setTubeExpireDate(String str) {
        this.tubeExpireDate = str;
    }

    public final void setUserId(int i) {
        this.userId = i;
    }

    public final void setUserTimestamp(String str) {
        this.userTimestamp = str;
    }

    public final void setUserTotalWatchMins(Double d) {
        this.userTotalWatchMins = d;
    }

    public final void setUserType(int i) {
        this.userType = i;
    }
}
