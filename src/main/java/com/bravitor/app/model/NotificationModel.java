/*
 * Describes one push or in-app notification as Gson reads it, plus a set of numeric type codes
 * that callers compare against getType to decide how to handle it. The codes live in mutable
 * static fields shared by every instance. The nested Companion exposes getters and setters over
 * those same fields, so a write through either path is seen everywhere in the process. Besides
 * title and body, the payload may carry an anime, an episode, a link, an image and a subtype.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NotificationModel {
    public static final Companion Companion = new Companion(null);
    /**
     * The codes are not consecutive: 1, 2, 5 and 6, then 20 to 22, then 41. A received type
     * matching none of them has no constant here. Gson skips static fields by default, so these
     * values never come from JSON.
     */
    public static int TYPE_NEW_EPISODE = 1;
    public static int TYPE_NEW_ANIME = 2;
    public static int TYPE_PUBLIC = 5;
    public static int TYPE_DUB = 6;
    public static int TYPE_PAYMENT_NOTIFICATION = 20;
    public static int TYPE_CERTIFICATE_CHANGE = 21;
    public static int TYPE_CLEAR_LINK_ACTIONS = 22;
    public static int TYPE_EMAIL_LOGIN = 41;
    private boolean allowNotAnime;
    @Expose
    @SerializedName("anime")
    private AnimeModel animeModel;
    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("link")
    private String link;
    private Integer maxVersion;
    private Integer minVersion;
    /**
     * The JSON key is spelled "subSType" exactly; a payload using any other spelling leaves
     * subType null.
     */
    @Expose
    @SerializedName("subSType")
    private Integer subType;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * type is a primitive int, so a payload without "type" yields 0, which matches none of the
     * codes above.
     */
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("video")
    private EpisodeModel videosModel;

    /**
     * Companion holds no state of its own: each accessor reads or writes the matching static field
     * on NotificationModel. A setter therefore changes the code seen by every later comparison in
     * the process.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument it never uses and only delegates to the private constructor,
         * which lets the outer class create its single Companion instance.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getTYPE_CERTIFICATE_CHANGE() {
            return NotificationModel.TYPE_CERTIFICATE_CHANGE;
        }

        public final int getTYPE_CLEAR_LINK_ACTIONS() {
            return NotificationModel.TYPE_CLEAR_LINK_ACTIONS;
        }

        public final int getTYPE_DUB() {
            return NotificationModel.TYPE_DUB;
        }

        public final int getTYPE_EMAIL_LOGIN() {
            return NotificationModel.TYPE_EMAIL_LOGIN;
        }

        public final int getTYPE_NEW_ANIME() {
            return NotificationModel.TYPE_NEW_ANIME;
        }

        public final int getTYPE_NEW_EPISODE() {
            return NotificationModel.TYPE_NEW_EPISODE;
        }

        public final int getTYPE_PAYMENT_NOTIFICATION() {
            return NotificationModel.TYPE_PAYMENT_NOTIFICATION;
        }

        public final int getTYPE_PUBLIC() {
            return NotificationModel.TYPE_PUBLIC;
        }

        public final void setTYPE_CERTIFICATE_CHANGE(int i) {
            NotificationModel.TYPE_CERTIFICATE_CHANGE = i;
        }

        public final void setTYPE_CLEAR_LINK_ACTIONS(int i) {
            NotificationModel.TYPE_CLEAR_LINK_ACTIONS = i;
        }

        public final void setTYPE_DUB(int i) {
            NotificationModel.TYPE_DUB = i;
        }

        public final void setTYPE_EMAIL_LOGIN(int i) {
            NotificationModel.TYPE_EMAIL_LOGIN = i;
        }

        public final void setTYPE_NEW_ANIME(int i) {
            NotificationModel.TYPE_NEW_ANIME = i;
        }

        public final void setTYPE_NEW_EPISODE(int i) {
            NotificationModel.TYPE_NEW_EPISODE = i;
        }

        public final void setTYPE_PAYMENT_NOTIFICATION(int i) {
            NotificationModel.TYPE_PAYMENT_NOTIFICATION = i;
        }

        public final void setTYPE_PUBLIC(int i) {
            NotificationModel.TYPE_PUBLIC = i;
        }
    }

    public final boolean getAllowNotAnime() {
        return this.allowNotAnime;
    }

    public final AnimeModel getAnimeModel() {
        return this.animeModel;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getLink() {
        return this.link;
    }

    public final Integer getMaxVersion() {
        return this.maxVersion;
    }

    public final Integer getMinVersion() {
        return this.minVersion;
    }

    public final Integer getSubType() {
        return this.subType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final EpisodeModel getVideosModel() {
        return this.videosModel;
    }

    public final void setAllowNotAnime(boolean allowNotAnime) {
        this.allowNotAnime = allowNotAnime;
    }

    public final void setAnimeModel(AnimeModel animeModel) {
        this.animeModel = animeModel;
    }

    public final void setBody(String str) {
        this.body = str;
    }

    public final void setImage(String str) {
        this.image = str;
    }

    public final void setLink(String str) {
        this.link = str;
    }

    public final void setMaxVersion(Integer num) {
        this.maxVersion = num;
    }

    public final void setMinVersion(Integer num) {
        this.minVersion = num;
    }

    public final void setSubType(Integer num) {
        this.subType = num;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setType(int i) {
        this.type = i;
    }

    public final void setVideosModel(EpisodeModel episodeModel) {
        this.videosModel = episodeModel;
    }
}
