/*
 * Wraps one private SharedPreferences file. Pref delegates turn typed properties into reads and
 * writes of one key each, and hand-written accessors cover the JSON-stored objects and timestamps.
 * Timestamps go through record, which stores the current time, and isStale, which compares the
 * minutes since then with a limit. Writes use apply, so they return before reaching disk, and
 * getInstance keeps one instance per App object.
 */
package com.bravitor.app.helper

import android.content.Context
import android.content.SharedPreferences
import com.bravitor.app.App
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.response.AdsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's settings and small caches, kept in one SharedPreferences file. Where callers use two
 * names for one value (host/host2, isNewEpisodeAlert/isNewEpisodeNotificationEnabled, lastVideo/
 * playingVideoId, ...), both names read and write the same key.
 */
class AppPrefs private constructor(private val context: Context) {
    /**
     * MODE_PRIVATE limits the file to this app; every key below lives in this one file.
     */
    private val sp: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    /**
     * One Gson instance serves the user, config and ad JSON.
     */
    private val gson = Gson()

    /** One key of the file, typed by its default value. */
    private class Pref<T>(private val key: String, private val default: T) : ReadWriteProperty<AppPrefs, T> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: AppPrefs, property: KProperty<*>): T = with(thisRef.sp) {
            // The branch follows the default's type, not T. A String? property with a null default
            // falls to getString, and a Long default must be written as 0L or the Int branch is
            // taken. A key stored with another type makes SharedPreferences throw
            // ClassCastException.
            when (default) {
                is Boolean -> getBoolean(key, default)
                is Int -> getInt(key, default)
                is Long -> getLong(key, default)
                else -> getString(key, default as String?)
            } as T
        }

        override fun setValue(thisRef: AppPrefs, property: KProperty<*>, value: T) {
            thisRef.sp.edit().apply {
                // The put is chosen by the value's runtime type. A null value reaches putString,
                // which SharedPreferences treats as removing the key, so the next read returns the
                // default.
                when (value) {
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    else -> putString(key, value as String?)
                }
            }.apply()
        }
    }

    private fun now() = System.currentTimeMillis()
    private fun record(key: String) = sp.edit().putLong(key, now()).apply()
    /**
     * Stale only when strictly more minutes than the limit have passed: with 200, a list fetched
     * 201 minutes ago is stale and one fetched exactly 200 minutes ago is not.
     */
    private fun isStale(key: String, minutes: Long) = AppHelper.minutesSince(sp.getLong(key, 0L)) > minutes

    // Theme: true is the dark theme
    var theme: Boolean by Pref("dark_theme", false)
    fun setDarkTheme(dark: Boolean) { theme = dark }
    fun isDarkTheme(): Boolean = theme

    // Signed-in user; App keeps a cached copy, which is replaced on every write
    var user: UserModel?
        @JvmName("userValue") get() = sp.getString("user", null)?.let { runCatching { gson.fromJson(it, UserModel::class.java) }.getOrNull() }
        set(value) {
            // A null user writes null, which removes the key. The App copy is updated after the
            // prefs write, on every set.
            sp.edit().putString("user", value?.let { gson.toJson(it) }).apply()
            App.getInstance().setUser(value)
        }
    /**
     * The property getter is renamed for the JVM because this function would otherwise have the
     * same JVM signature.
     */
    fun getUser(): UserModel? = user
    fun saveUser(value: UserModel?) { user = value }
    /**
     * The stored JSON is parsed on each call, and text that fails to parse counts as logged out.
     */
    fun isLoggedIn(): Boolean = user != null

    // Server host (written by the certificate download), app version, remote config
    var host: String? by Pref("host", null)
    /**
     * host2 has no key of its own; it reads and writes host.
     */
    var host2: String?
        get() = host
        set(value) { host = value }
    var appVersion: Int by Pref("app_version", 0)
    /**
     * JSON that fails to parse reads as null.
     */
    var appConfig: AppConfigModel?
        get() = sp.getString("app_config", null)?.let { runCatching { gson.fromJson(it, AppConfigModel::class.java) }.getOrNull() }
        set(value) = sp.edit().putString("app_config", value?.let { gson.toJson(it) }).apply()

    // Session
    fun getSessionCountry(): String? = sp.getString("session_country", null)
    fun getSessionToken(): String? = sp.getString("session_token", null)
    val refreshTime: Long get() = sp.getLong("refresh_time", 0L)
    /**
     * Stores the current time under refresh_time; refreshTime reads 0 until this is first called.
     */
    fun refreshSession() = record("refresh_time")

    // Anime mode: set once the installer/anime app is tracked (App.isRestricted reads it)
    fun setInstallerTracked(tracked: Boolean) = sp.edit().putBoolean("anime_mode", tracked).apply()
    /**
     * Reads anime_mode, the key setInstallerTracked writes, and is false until then.
     */
    fun isAnime(): Boolean = sp.getBoolean("anime_mode", false)
    fun setReferer(referer: String?) = sp.edit().putString("referer", referer).apply()
    fun getReferer(): String? = sp.getString("referer", null)

    // Encrypted payment state (App.isPurchaseActive)
    var payment: String? by Pref("payment", null)

    // Push token; isFcmTokenSent and setIsToken47 are one flag (the token was sent for this version)
    var fcmToken: String?
        @JvmName("fcmTokenValue") get() = sp.getString("fcm_token", null)
        set(value) = sp.edit().putString("fcm_token", value).apply()
    /**
     * The fcmToken getter carries a JVM name so that this function does not clash with it.
     */
    fun getFcmToken(): String? = fcmToken
    var isFcmTokenSent: Boolean by Pref("fcm_token_sent", false)
    /**
     * Writes the same fcm_token_sent key as isFcmTokenSent.
     */
    fun setIsToken47(sent: Boolean) { isFcmTokenSent = sent }

    // E-mail link sign-in
    fun getEmail(): String? = sp.getString("link_email", null)
    fun saveLinkEmail(email: String?) = sp.edit().putString("link_email", email).apply()

    // Link actions cached for the link engine
    var codeActions: String?
        get() = sp.getString("code_actions", null)
        /**
         * The setter is renamed for the JVM because setCodeActions below would otherwise have the
         * same signature.
         */
        @JvmName("codeActionsValue") set(value) = sp.edit().putString("code_actions", value).apply()
    fun setCodeActions(value: String?) { codeActions = value }
    fun recordCodeActionsFetched() = record("code_actions_fetched")

    // Freshness of the cached lists
    val isMoviesStale: Boolean get() = isStale("movies_fetched", LIST_STALE_MINUTES)
    fun recordMoviesFetched() = record("movies_fetched")
    fun isAllAnimeStale(): Boolean = isStale("all_anime_fetched", ALL_ANIME_STALE_MINUTES)
    fun recordAllAnimeFetched() = record("all_anime_fetched")
    fun isAnimeStale(): Boolean = isStale("anime_fetched", LIST_STALE_MINUTES)
    fun recordAnimeFetched() = record("anime_fetched")

    // Settings screen; the notification switches are the alerts the push service checks
    var isPreferDub: Boolean by Pref("prefer_dub", false)
    /**
     * Each get-only alias in this block reads the same key as the var above it.
     */
    val isDub: Boolean get() = isPreferDub
    fun setDub(dub: Boolean) { isPreferDub = dub }
    /**
     * A fresh install reads 720; setPreferredHeight writes this same key.
     */
    var videoQuality: Int by Pref("video_quality", 720)
    fun setPreferredHeight(height: Int) { videoQuality = height }
    var isNewEpisodeNotificationEnabled: Boolean by Pref("new_episode_alert", true)
    val isNewEpisodeAlert: Boolean get() = isNewEpisodeNotificationEnabled
    var isDubEpisodeNotificationEnabled: Boolean by Pref("dub_episode_alert", true)
    val isDubEpisodeAlert: Boolean get() = isDubEpisodeNotificationEnabled
    var isAnimeEnabled: Boolean by Pref("new_anime_alert", true)
    val isNewAnimeAlert: Boolean get() = isAnimeEnabled
    var isHideLastComment: Boolean by Pref("hide_last_comment", false)
    /**
     * Reads "DESC" until something is stored.
     */
    var sortOrder: String by Pref("sort_order", "DESC")
    var viewMode: Int by Pref("view_mode", 0)
    fun shouldShowMessage(): Boolean = sp.getBoolean("show_message", true)
    fun setShouldShowMessage(show: Boolean) = sp.edit().putBoolean("show_message", show).apply()

    // Leaderboard top ten
    var topUserId0: String? by Pref("top_user_id_0", null)
    var topUserId1: String? by Pref("top_user_id_1", null)
    var topUserId2: String? by Pref("top_user_id_2", null)
    var topUserId3: String? by Pref("top_user_id_3", null)
    var topUserId4: String? by Pref("top_user_id_4", null)
    var topUserId5: String? by Pref("top_user_id_5", null)
    var topUserId6: String? by Pref("top_user_id_6", null)
    var topUserId7: String? by Pref("top_user_id_7", null)
    var topUserId8: String? by Pref("top_user_id_8", null)
    var topUserId9: String? by Pref("top_user_id_9", null)

    // YouTube trend cache
    var youtubeToken: String? by Pref("youtube_token", null)
    var youtubeData: String? by Pref("youtube_data", null)
    /**
     * The 0L default sends Pref to the Long branch; an Int default would read and write this key
     * as an Int.
     */
    var youtubeUpdateTimer: Long by Pref("youtube_update_timer", 0L)

    // Ads: interstitial timer, pro prompt, the app's own (fleek) ads
    val adTimer: Long get() = sp.getLong("ad_timer", 0L)
    fun recordAdTimer() = record("ad_timer")
    fun isProPromptSuppressed(): Boolean = sp.getBoolean("pro_prompt_suppressed", false)
    fun getLastProPromptTime(): Long = sp.getLong("last_pro_prompt", 0L)
    fun recordLastProPromptTime() = record("last_pro_prompt")
    /**
     * Removing the key makes getFleekAds return null.
     */
    fun clearAds() = sp.edit().remove("fleek_ads").apply()
    fun saveAds(ads: List<AdsResponse.FleekAd>?) = sp.edit().putString("fleek_ads", ads?.let { gson.toJson(it) }).apply()
    /**
     * TypeToken gives Gson the element type so the list holds FleekAd objects; JSON that fails to
     * parse gives null.
     */
    fun getFleekAds(): List<AdsResponse.FleekAd>? = sp.getString("fleek_ads", null)?.let {
        runCatching { gson.fromJson<List<AdsResponse.FleekAd>>(it, object : TypeToken<List<AdsResponse.FleekAd>>() {}.type) }.getOrNull()
    }
    fun getLastFleekAdPackage(): String? = sp.getString("last_fleek_ad_package", null)
    fun saveLastFleekAdPackage(appPackage: String?) = sp.edit().putString("last_fleek_ad_package", appPackage).apply()
    fun getFleekAdShowTime(): Long = sp.getLong("fleek_ad_show_time", 0L)
    fun saveFleekAdShowTime() = record("fleek_ad_show_time")

    // Player: resume position, first-run flags, auto play
    var lastVideo: Int by Pref("last_video_id", 0)
    /**
     * Reads last_video_id through lastVideo.
     */
    val playingVideoId: Int get() = lastVideo
    var videoPos: Long by Pref("last_video_pos", 0L)
    /**
     * Renamed for the JVM because getPlaybackPosition below would otherwise have the same
     * signature.
     */
    @get:JvmName("playbackPositionValue") val playbackPosition: Long get() = videoPos
    fun getPlaybackPosition(): Long = videoPos
    var isFirstVideoRun: Boolean by Pref("first_video_run", true)
    val isNew: Boolean get() = isFirstVideoRun
    var isFirstVideoLaunch: Boolean by Pref("first_video_launch", true)
    var showLinkHint: Boolean by Pref("show_link_hint", true)
    fun isAutoPlayEnabled(): Boolean = sp.getBoolean("auto_play", true)
    fun setAutoPlayEnabled(enabled: Boolean) = sp.edit().putBoolean("auto_play", enabled).apply()
    /**
     * Reads the same auto_play key as isAutoPlayEnabled, with default true.
     */
    fun isAutoPlayNext(): Boolean = isAutoPlayEnabled()
    /**
     * Returns this same object, so player settings are these prefs.
     */
    fun getPlayerSettings(): AppPrefs = this

    // Values the link engine stores under its own keys
    fun getValue(key: String): Any? = sp.all[key]
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    companion object {
        private const val LIST_STALE_MINUTES = 200L
        private const val ALL_ANIME_STALE_MINUTES = 24 * 60L
        // The cached instance, replaced whenever the App object changes.
        private var current: AppPrefs? = null

        /** The prefs of the running App; a new App (as in tests) gets its own. */
        @Synchronized
        fun getInstance(): AppPrefs {
            val app = App.getInstance()
            // Identity comparison: the cache is reused only when it was built for this same App
            // object; otherwise a new instance is made and cached. @Synchronized keeps two threads
            // from building two at once.
            return current?.takeIf { it.context === app } ?: AppPrefs(app).also { current = it }
        }

        // Both accessors call getInstance, so they follow the same reuse rule.
        @get:JvmName("instanceValue") val instance: AppPrefs get() = getInstance()
        val instance2: AppPrefs get() = getInstance()
    }
}
