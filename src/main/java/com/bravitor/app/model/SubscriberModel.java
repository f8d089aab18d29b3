/*
 * Plain holder linking one user id to one anime id; both stay 0 until set.
 */
package com.bravitor.app.model;

public final class SubscriberModel {
    private int animeId;
    private int userId;

    public final int getAnimeId() {
        return this.animeId;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setAnimeId(int i) {
        this.animeId = i;
    }

    public final void setUserId(int i) {
        this.userId = i;
    }
}
