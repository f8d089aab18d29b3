package com.bravitor.app.model;

/**
 * Update notice shown by AppUpdateActivity, read from JSON with Gson.
 */
public final class AppUpdateModel {
    /**
     * There are no setters; either field is null when the JSON lacks it.
     */
    private String text;
    private String link;

    public final String getText() {
        return this.text;
    }

    public final String getLink() {
        return this.link;
    }
}
