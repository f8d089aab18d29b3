/*
 * Gson model for the five thumbnail sizes of a video, keyed default, high, maxres, medium and
 * standard, each with a getter and setter; YoutubeItem.getImage reads only medium, standard and
 * high.
 */
package com.bravitor.app.model.youtube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class YoutubeThumbnails {
    /**
     * The field is named _default because default is a reserved word in Java; SerializedName still
     * binds it to the JSON key default.
     */
    @SerializedName("default")
    @Expose
    private Default _default;
    @SerializedName("high")
    @Expose
    private High high;
    @SerializedName("maxres")
    @Expose
    private Maxres maxres;
    @SerializedName("medium")
    @Expose
    private Medium medium;
    @SerializedName("standard")
    @Expose
    private Standard standard;

    public final High getHigh() {
        return this.high;
    }

    public final Maxres getMaxres() {
        return this.maxres;
    }

    public final Medium getMedium() {
        return this.medium;
    }

    public final Standard getStandard() {
        return this.standard;
    }

    public final Default get_default() {
        return this._default;
    }

    public final void setHigh(High high) {
        this.high = high;
    }

    public final void setMaxres(Maxres maxres) {
        this.maxres = maxres;
    }

    public final void setMedium(Medium medium) {
        this.medium = medium;
    }

    public final void setStandard(Standard standard) {
        this.standard = standard;
    }

    public final void set_default(Default defaultThumbnail) {
        this._default = defaultThumbnail;
    }
}
