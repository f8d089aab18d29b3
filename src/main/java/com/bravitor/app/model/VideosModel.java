/*
 * Plain holder for a video's image, name, time and viewer count, with a getter and setter for
 * each; the strings start null, viewers starts at 0, and no JSON names are declared.
 */
package com.bravitor.app.model;

public final class VideosModel {
    private String image;
    private String name;
    private String time;
    private int viewers;

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTime() {
        return this.time;
    }

    public final int getViewers() {
        return this.viewers;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setViewers(int viewers) {
        this.viewers = viewers;
    }
}
