package com.bravitor.app.start

import android.os.Looper
import com.bravitor.app.App
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import com.bravitor.app.tools.TestServer
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher start against the stand-in, and the settings the start and other jobs share through AppPrefs. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val prefs get() = App.getInstance().getPrefs()

    @Before
    fun setUp() {
        TestServer.start()
    }

    @Test
    fun homeStartsWithConfigAndGenresFromServer() {
        val db = App.getDatabase()
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Runs up to 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds in
        // all. Once isAppStarted is true, the remaining rounds do nothing.
        repeat(200) { if (!home.isAppStarted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertTrue("started", home.isAppStarted)
        assertEquals("stub-tmdb-key", prefs.appConfig?.tmdbKey)
        val genres = runBlocking { db.genreDao().getAll() }
        assertEquals(listOf("Action", "Comedy", "Fantasy", "Mystery", "Slice of Life"), genres.map { it.genreTitle })
    }

    /** Values written under one name are read under the other name other screens use, and survive a restart. */
    @Test
    fun prefsKeepOneValuePerMeaning() {
        prefs.host2 = "https://localhost:1/"
        // host2 is read back whole as host, while App.host yields only the host name.
        assertEquals("https://localhost:1/" to "localhost", prefs.host to App.host)
        prefs.isNewEpisodeNotificationEnabled = false
        prefs.setPreferredHeight(480)
        prefs.setDub(true)
        prefs.lastVideo = 1003
        prefs.videoPos = 90_000L
        prefs.setIsToken47(true)
        assertEquals(listOf(false, 480, true, 1003, 90_000L, true),
            listOf(prefs.isNewEpisodeAlert, prefs.videoQuality, prefs.isPreferDub, prefs.playingVideoId, prefs.getPlaybackPosition(), prefs.isFcmTokenSent))
        // sortOrder is never written in this test, so DESC is its default.
        assertEquals("DESC", prefs.sortOrder)

        prefs.appConfig = Gson().fromJson("""{"tmdbKey":"saved-key","linkCheckTimeout":7}""", AppConfigModel::class.java)
        // Nulling the static appConfigModel field by reflection drops the cached config.
        // getAppConfigModel must then return values from the config just saved through prefs.
        Bdjfldjfkjsoiuer::class.java.getDeclaredField("appConfigModel").apply { isAccessible = true }.set(null, null)
        assertEquals("saved-key" to 7, Bdjfldjfkjsoiuer.getAppConfigModel().let { it.tmdbKey to it.linkCheckTimeout })
    }
}
