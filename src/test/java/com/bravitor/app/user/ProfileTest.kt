package com.bravitor.app.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.EditProfileActivity
import com.bravitor.app.activities.LeaderBoardActivity
import com.bravitor.app.activities.ProfileActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.HistoryItem
import com.bravitor.app.model.UserModel
import com.bravitor.app.room.AppDatabase
import com.bravitor.app.tools.TestServer
import com.bravitor.app.user.UserTestKit.idle
import com.bravitor.app.user.UserTestKit.signIn
import com.bravitor.app.user.UserTestKit.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val prefs get() = App.getInstance().getPrefs()

    @Before
    fun setUp() {
        TestServer.start()
    }

    /** Watches [episodes] episodes of [secs] seconds each, as the player reports them. */
    private fun watch(episodes: Int, secs: Int) = runBlocking {
        val items = (1001 until 1001 + episodes).map { HistoryItem(0, it, secs) }
        assertTrue(safeApi { AppApi.getInstance().addWatchHistory(items) }.success)
    }

    @Test
    fun ownProfileShowsServerUserHistoryAndWatchTime() {
        val user = signIn()
        watch(3, 150)
        // On a device the pager lays out its tabs long before a reply comes; here the server waits for that.
        val server = TestServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(TestServer)!!
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)!!
        val a = synchronized(store) {
            Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
                .also { a -> waitFor("tabs") { a.supportFragmentManager.fragments.any { it.isAdded && it.view != null } } }
        }
        val history = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("history and watch time", { "${history.adapter?.itemCount} ${a.dataLoaded} ${a.episodeModels?.size} ${runBlocking { safeApi { AppApi.getInstance().getHistory() } }.let { "${it.success} ${it.msg} ${it.episodeModels?.size}" }} ${a.supportFragmentManager.fragments} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }) { history.adapter?.itemCount == 3 && a.dataLoaded }
        idle()
        assertEquals(user.name, a.findViewById<TextView>(R.id.userName)!!.text.toString())
        assertEquals(user.email, a.findViewById<TextView>(R.id.email)!!.text.toString())
        assertEquals("07m : 30s", a.findViewById<TextView>(R.id.timer)!!.text.toString())
        assertEquals(7.5, prefs.user!!.userTotalWatchMins!!, 0.01)
    }

    @Test
    fun otherUsersProfileTakesItsCountsFromTheServer() {
        val other = signIn()
        runBlocking { assertTrue(safeApi { AppApi.getInstance().subscribeAnime(1, 1) }.success) }
        signIn()
        val intent = ProfileActivity.newIntentWithExtras(App.getInstance(), other.userId, other.name, null, null, 1, 0, "")
        val a = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        waitFor("profile loaded") { a.dataLoaded }
        assertEquals(other.name, a.findViewById<TextView>(R.id.userName)!!.text.toString())
        assertEquals("0", a.findViewById<TextView>(R.id.posts)!!.text.toString())
        assertEquals(listOf(1), a.animeIds)
    }

    /** Ten watchers fill the board from the server; the rows are cached and the top ten ids stored. */
    @Test
    fun leaderBoardIsFilledFromTheServer() {
        val users = (1..10).map { n -> signIn().also { watch(1, 100_000 + n * 60) } }
        val a = Robolectric.buildActivity(LeaderBoardActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.leader_board_recyclerView)!!
        waitFor("leaderboard") { prefs.topUserId0 != null && (list.adapter?.itemCount ?: 0) >= 10 }
        assertEquals(users.last().userId.toString(), prefs.topUserId0)
        val cached = runBlocking { AppDatabase.getInstance().leaderBoardDao().getAll() }
        assertEquals(list.adapter!!.itemCount, cached.size)
    }

    @Test
    fun editProfileChecksTheNameAndUploadsTheAvatar() {
        val user = signIn()
        val c = Robolectric.buildActivity(EditProfileActivity::class.java).setup()
        val a = c.get()
        a.findViewById<android.view.View>(R.id.userNameLayout)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.name)!!
        assertEquals(user.name, field.text.toString())
        for (bad in listOf("", "Sir Fuckface")) {
            field.setText(bad)
            dialog.findViewById<android.view.View>(R.id.goo)!!.performClick()
            Thread.sleep(100); idle()
            assertTrue(dialog.isShowing)
        }
        field.setText("Renamed Person")
        dialog.findViewById<android.view.View>(R.id.goo)!!.performClick()
        waitFor("name saved") { prefs.user!!.name == "Renamed Person" }
        assertEquals("Renamed Person", serverMe().name)

        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png") // the device's type table
        val image = File(a.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        a.findViewById<android.view.View>(R.id.userImageLayout)!!.performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor("avatar saved") { prefs.user!!.image?.contains("/uploads/") == true }
        assertEquals(prefs.user!!.image, serverMe().image)
    }

    private fun serverMe(): UserModel = runBlocking {
        (safeApi { AppApi.getInstance().getProfile(0) }.data as com.bravitor.app.response.ProfileResponse).user!!
    }
}
