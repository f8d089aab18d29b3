/*
 * Robolectric tests that drive the profile, leaderboard, edit-profile and settings screens against
 * the local TestServer, which is started before each test. Accounts come from UserTestKit.signIn,
 * and watch time is posted through the API. Each test then builds a screen and polls with waitFor
 * until its asynchronous loads land. It then checks the views, the shared prefs, the Room cache or
 * the server's copy of the user. The settings tests click rows and bottom-sheet items, then open a
 * second screen to read the stored values back.
 */
package com.bravitor.app.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.EditProfileActivity
import com.bravitor.app.activities.LeaderBoardActivity
import com.bravitor.app.activities.ProfileActivity
import com.bravitor.app.activities.SettingsActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.HistoryItem
import com.bravitor.app.model.UserModel
import com.bravitor.app.room.AppDatabase
import com.bravitor.app.tools.TestServer
import com.bravitor.app.user.UserTestKit.idle
import com.bravitor.app.user.UserTestKit.signIn
import com.bravitor.app.user.UserTestKit.waitFor
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter rather than a stored value, so every read goes through App.getInstance() at the
     * moment of the check.
     */
    private val prefs get() = App.getInstance().getPrefs()

    @Before
    fun setUp() {
        TestServer.start()
    }

    /** Watches [episodes] episodes of [secs] seconds each, as the player reports them. */
    private fun watch(episodes: Int, secs: Int) = runBlocking {
        // Episode ids run from 1001 upward. For example, watch(3, 150) posts ids 1001, 1002 and
        // 1003 with 150 seconds each.
        val items = (1001 until 1001 + episodes).map { HistoryItem(0, it, secs) }
        // safeApi wraps the call so a failure comes back in the result, and the assert turns an
        // unsuccessful post into a test failure.
        assertTrue(safeApi { AppApi.getInstance().addWatchHistory(items) }.success)
    }

    @Test
    fun ownProfileShowsServerUserHistoryAndWatchTime() {
        val user = signIn()
        // Three episodes of 150 seconds give 450 seconds in all, the figure the timer and minutes
        // checks below derive from.
        watch(3, 150)
        // On a device the pager lays out its tabs long before a reply comes; here the server waits for that.
        val server = TestServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(TestServer)!!
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)!!
        // The lock on store is held until the tabs check below passes, so anything else that
        // synchronizes on the same object waits until then.
        val a = synchronized(store) {
            Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
                .also { a -> waitFor("tabs") { a.supportFragmentManager.fragments.any { it.isAdded && it.view != null } } }
        }
        val history = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The middle lambda is only evaluated for waitFor's timeout message, so it can gather
        // adapter, fragment, history and toast details without affecting the wait.
        waitFor("history and watch time", { "${history.adapter?.itemCount} ${a.dataLoaded} ${a.episodeModels?.size} ${runBlocking { safeApi { AppApi.getInstance().getHistory() } }.let { "${it.success} ${it.msg} ${it.episodeModels?.size}" }} ${a.supportFragmentManager.fragments} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }) { history.adapter?.itemCount == 3 && a.dataLoaded }
        // Runs main-looper work posted after the last poll, so the header views are read after it.
        idle()
        assertEquals(user.name, a.findViewById<TextView>(R.id.userName)!!.text.toString())
        assertEquals(user.email, a.findViewById<TextView>(R.id.email)!!.text.toString())
        // 450 seconds is 7 minutes 30 seconds, shown zero-padded.
        assertEquals("07m : 30s", a.findViewById<TextView>(R.id.timer)!!.text.toString())
        // 450 / 60 = 7.5 minutes; 0.01 is the allowed difference.
        assertEquals(7.5, prefs.user!!.userTotalWatchMins!!, 0.01)
    }

    @Test
    fun otherUsersProfileTakesItsCountsFromTheServer() {
        val other = signIn()
        // The first account subscribes to anime 1 while it is the signed-in user.
        runBlocking { assertTrue(safeApi { AppApi.getInstance().subscribeAnime(1, 1) }.success) }
        // Signing in again replaces the saved user, so the profile opened next belongs to someone
        // other than the viewer.
        signIn()
        val intent = ProfileActivity.newIntentWithExtras(App.getInstance(), other.userId, other.name, null, null, 1, 0, "")
        val a = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        waitFor("profile loaded") { a.dataLoaded }
        assertEquals(other.name, a.findViewById<TextView>(R.id.userName)!!.text.toString())
        // No posts were made by the other account, so the count shows "0".
        assertEquals("0", a.findViewById<TextView>(R.id.posts)!!.text.toString())
        // The subscription made by the other account before the switch is the one the screen
        // reports.
        assertEquals(listOf(1), a.animeIds)
    }

    /** Ten watchers fill the board from the server; the rows are cached and the top ten ids stored. */
    @Test
    fun leaderBoardIsFilledFromTheServer() {
        // User n watches one episode of 100000 + n × 60 seconds. User 10 therefore has the most
        // (100600 s) and is expected at the top.
        val users = (1..10).map { n -> signIn().also { watch(1, 100_000 + n * 60) } }
        val a = Robolectric.buildActivity(LeaderBoardActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.leader_board_recyclerView)!!
        // Both conditions are needed, because the top id and the rows may arrive at different
        // times.
        waitFor("leaderboard") { prefs.topUserId0 != null && (list.adapter?.itemCount ?: 0) >= 10 }
        assertEquals(users.last().userId.toString(), prefs.topUserId0)
        val cached = runBlocking { AppDatabase.getInstance().leaderBoardDao().getAll() }
        // The Room cache must hold exactly the rows the list shows.
        assertEquals(list.adapter!!.itemCount, cached.size)
    }

    @Test
    fun editProfileChecksTheNameAndUploadsTheAvatar() {
        val user = signIn()
        val c = Robolectric.buildActivity(EditProfileActivity::class.java).setup()
        val a = c.get()
        // The tap opens the rename dialog, which ShadowDialog then returns as the latest dialog.
        a.findViewById<android.view.View>(R.id.userNameLayout)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.name)!!
        assertEquals(user.name, field.text.toString())
        // An empty name and a name with a blocked word must both be refused, which leaves the
        // dialog open.
        for (bad in listOf("", "Sir Fuckface")) {
            field.setText(bad)
            dialog.findViewById<android.view.View>(R.id.goo)!!.performClick()
            // There is no state change to poll for on a refusal, so a short sleep and an idle give
            // any asynchronous check time to run first.
            Thread.sleep(100); idle()
            assertTrue(dialog.isShowing)
        }
        field.setText("Renamed Person")
        dialog.findViewById<android.view.View>(R.id.goo)!!.performClick()
        waitFor("name saved") { prefs.user!!.name == "Renamed Person" }
        // The new name must reach the server too, not only the local prefs.
        assertEquals("Renamed Person", serverMe().name)

        // Robolectric's MimeTypeMap knows no extensions until one is added. Without this, the
        // picked .png file would have no known type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png") // the device's type table
        // The file content is arbitrary; only its name and type matter to the pick.
        val image = File(a.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        a.findViewById<android.view.View>(R.id.userImageLayout)!!.performClick()
        // The tap starts a picker for result. The test answers it with the file's Uri instead of
        // showing a chooser.
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The stored image becomes a path containing "/uploads/" once the server has accepted the
        // upload.
        waitFor("avatar saved") { prefs.user!!.image?.contains("/uploads/") == true }
        assertEquals(prefs.user!!.image, serverMe().image)
    }

    /**
     * Reads the profile the server returns for getProfile(0), which the tests compare with the
     * signed-in user's saved data.
     */
    private fun serverMe(): UserModel = runBlocking {
        (safeApi { AppApi.getInstance().getProfile(0) }.data as com.bravitor.app.response.ProfileResponse).user!!
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = App.getInstance()
    private val prefs get() = app.getPrefs()

    @Before
    fun setUp() {
        TestServer.start()
    }

    private fun launch() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Each click is followed by idle() so that work posted by the click runs before the next step.
     */
    private fun SettingsActivity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }

    /** Picks item [position] of the bottom-sheet menu the row opened. */
    private fun SettingsActivity.pick(row: Int, position: Int) {
        click(row)
        // The bottom sheet's list is taken as the first child of the dialog's content frame. A
        // different layout there would make this cast fail.
        val list = (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView)
        // No item view is passed, so only the position and id reach the click listener.
        list.performItemClick(null, position, position.toLong())
        idle()
    }

    /** Every row writes the value the rest of the app reads, and a new screen shows it back. */
    @Test
    fun eachSettingIsStoredForItsReaderAndShownAgain() {
        val a = launch()
        // Each toggle row is clicked once, flipping its default.
        a.click(R.id.hideLastCommentLayout)
        a.click(R.id.episodesLayout)
        a.click(R.id.dubEpisodesLayout)
        a.click(R.id.animeLayout)
        a.pick(R.id.videoTypeLayout, 1)
        // Position 3 of the quality menu is expected to store 1080, as checked below.
        a.pick(R.id.videoQualityLayout, 3)
        assertTrue(prefs.isHideLastComment)
        assertFalse(prefs.isNewEpisodeAlert)
        assertFalse(prefs.isDubEpisodeAlert)
        assertFalse(prefs.isNewAnimeAlert)
        assertTrue(prefs.isDub)
        assertEquals(1080, prefs.videoQuality)

        // A fresh screen has only the stored prefs to go on, so its checkboxes and labels show
        // whether the values are read back.
        val b = launch()
        assertTrue(b.findViewById<CheckBox>(R.id.hideLastCommentCheckBox)!!.isChecked)
        assertFalse(b.findViewById<CheckBox>(R.id.newEpisodeNotificationCheckBox)!!.isChecked)
        assertFalse(b.findViewById<CheckBox>(R.id.animeCheckBox)!!.isChecked)
        assertEquals(b.getString(R.string.dub_menu), b.findViewById<TextView>(R.id.languageButton)!!.text.toString())
        assertEquals("1080p", b.findViewById<TextView>(R.id.qualityButton)!!.text.toString())
    }

    /** The theme row flips the stored flag and App's own flag together, so a second tap flips it back. */
    @Test
    fun themeToggleGoesBothWays() {
        // The starting state is recorded so the test works whichever theme a previous test left.
        val start = app.isDebugMode()
        val a = launch()
        a.click(R.id.colorLayout)
        assertEquals(!start, app.isDebugMode())
        assertEquals(!start, prefs.isDarkTheme())
        a.click(R.id.colorLayout)
        assertEquals(start, app.isDebugMode())
        assertEquals(start, prefs.isDarkTheme())
    }
}
