package com.bravitor.app.model;

/**
 * Holds a string of ids, an image string and a progress flag. The setters change each value on its
 * own.
 */
public final class ImageSelectModel {
    private String ids;
    private String image;
    private boolean isProgress;

    public final String getIds() {
        return ids;
    }

    public final void setIds(String ids) {
        this.ids = ids;
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    /**
     * Boolean getter named after the field; the matching setter is setProgress.
     */
    public final boolean isProgress() {
        return isProgress;
    }

    public final void setProgress(boolean progress) {
        isProgress = progress;
    }
}
