/*
 * Robolectric tests that open VideoPlayerActivity against TestServer and check both what the
 * screen and its player do and what the server stores afterwards. Each test builds the screen
 * through open(), which fetches the episode from the server, lets the app build its own start
 * intent and then runs the activity from that intent. ExoPlayer and the network calls work on
 * other threads, so every wait goes through waitFor, which moves the paused main-looper clock and
 * also sleeps real time until a condition holds. Some tests change shared state first, such as
 * prefs, the signed-in user or the config object set by reflection.
 */
package com.bravitor.app.player

import android.app.Activity
import android.os.Looper
import com.bravitor.app.App
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.UserModel
import com.bravitor.app.provider.AppConfigProvider
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.activities.RestrictedActivity
import com.google.gson.Gson
import org.robolectric.shadows.ShadowLog
import com.bravitor.app.tools.TestServer
import kotlinx.coroutines.runBlocking
import androidx.appcompat.app.AlertDialog
import android.Manifest
import android.content.Intent
import android.os.Environment
import java.io.File
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import de.mrapp.android.bottomsheet.BottomSheet
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.model.CommentModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    @Before
    fun setUp() {
        // Runs before every test, ahead of the config fetch and every AppApi call the tests make.
        TestServer.start()
        runBlocking { AppConfigProvider.fetchAppConfigModel() } // as the app's start does: the player's timeout comes from it
    }

    // the clock moves too: ExoPlayer's playback thread schedules its work on it
    private fun idle(millis: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** [clockStep]: how far the clock moves each try; a 404 link fails only after ExoPlayer's timed retries. */
    private fun waitFor(what: String, clockStep: Long = 50, cond: () -> Boolean) {
        // Up to 100 tries: with the default step that is 5 s of looper clock, with a step of 300
        // it is 30 s, and each try also costs at least 50 ms of real time.
        repeat(100) {
            idle(clockStep)
            // runCatching lets a condition that throws, such as a !! on a value not loaded yet or
            // a failing request, count as not yet true instead of ending the test.
            if (runCatching(cond).getOrDefault(false)) return
            // idleFor only runs main-looper tasks, so the real sleep gives the player and network
            // threads time to post their results.
            Thread.sleep(50)
        }
        // This last check runs outside runCatching, so an exception from cond surfaces here, and a
        // false result fails with the name of what was awaited.
        assertTrue("timed out waiting for $what", cond())
    }

    private fun signIn(): UserModel = runBlocking {
        // A fresh random id gives every call its own account, so tests sharing one server do not
        // meet each other's users.
        val id = UUID.randomUUID().toString().take(8)
        val r = safeApi { AppApi.getInstance().login("p$id@mail.test", "Player $id", "", "google", "g$id", "m", "13", "dev", "") }
        assertTrue(r.msg, r.success)
        // Saving the user to prefs lets the screen opened after this find a signed-in user.
        App.getInstance().getPrefs().saveUser(r.userModel)
        r.userModel
    }

    /** Opens the screen as the app does: VideoPlayerActivity.startWithEpisode with the server's episode. */
    private fun open(videoId: Int): VideoPlayerActivity {
        // A plain set-up Activity acts as the caller, and its shadow records the intent that
        // startWithEpisode starts.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The !! calls fail the test at once if the server has no video for this id.
        val ep = runBlocking { safeApi { AppApi.getInstance().getVideoDetail(videoId, 0) } }.data!!.video!!
        VideoPlayerActivity.startWithEpisode(caller, ep)
        val intent = shadowOf(caller).nextStartedActivity
        // setup() takes the activity through create, start and resume, so playback begins without
        // any further calls.
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
    }

    /**
     * The field is read by reflection, so it must keep the name serverListFragment and stay a
     * ServerListFragment, or the cast fails.
     */
    private fun servers(a: VideoPlayerActivity) =
        VideoPlayerActivity::class.java.getDeclaredField("serverListFragment").apply { isAccessible = true }.get(a) as ServerListFragment

    /**
     * Gives null while there is no player or no current media item yet.
     */
    private fun mediaUri(a: VideoPlayerActivity) = a.playerHelper?.player?.currentMediaItem?.playbackProperties?.uri?.toString()

    @Test
    fun listsServersAndHandsFirstLinkToPlayer() {
        val a = open(1001)
        waitFor("a link handed to the player") { a.playerHelper?.linkModel != null }
        a.binding.serversLayout.performClick()
        val list = servers(a)
        // The count of 4 matches the four titles checked below.
        waitFor("the server list shown") { list.isAdded && list.recyclerView.adapter?.itemCount == 4 }
        val items = (list.recyclerView.adapter as BindingBaseAdapter<*>).items
            .map { (it as ServerListFragment.ServerLinkModel).linkModel }
        assertEquals(listOf("Server 1", "Server 2", "Direct 720p", "Direct 480p"), items.map { it.title })
        assertTrue(items[0].link!!.endsWith("/media/1001/sub/server1-720p.mp4"))
        // the first link handed out is Server 1, and what the player got is the link it was handed
        assertEquals(items[0].id, list.playedLinkIds.first())
        // The player's current URI has to equal the link the helper was handed, not just any link.
        assertEquals(a.playerHelper!!.linkModel!!.link, mediaUri(a))
    }

    @Test
    fun opensByVideoIdNotYetStoredLocally() {
        App.getInstance().prefs.setInstallerTracked(true) // anime mode, as after a Branch link with video_id
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoPlayerActivity.start(caller, 1005)
        val a = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The episode is only known after the screen fetches it itself, so the wait covers both
        // that fetch and the first link.
        waitFor("episode fetched and a link handed") { a.episode?.videoId == 1005 && a.playerHelper?.linkModel != null }
        assertEquals("Season 2, part 1.", a.binding.description.text.toString())
        waitFor("playing") { a.playerHelper?.player?.isPlaying == true }
    }

    @Test
    fun restrictModeInConfigShowsRestrictedScreen() {
        // set(null, …) writes the static field, replacing the config fetched in setUp with one
        // that has only isRestrictMode set.
        AppConfigProvider::class.java.getDeclaredField("appConfigModel").apply { isAccessible = true }
            .set(null, Gson().fromJson("""{"isRestrictMode":true}""", AppConfigModel::class.java))
        val a = open(1001)
        // Opening the player with that config starts RestrictedActivity.
        assertEquals(RestrictedActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun episodeEndPlaysTheNextOnce() {
        val a = open(1001)
        waitFor("playing") { a.playerHelper?.player?.isPlaying == true }
        // A 200 ms step lets the clock run up to 20 s, so the first episode can reach its end and
        // 1002 can start.
        waitFor("the next episode playing", 200) { a.episode?.videoId == 1002 && a.playerHelper?.player?.isPlaying == true }
        repeat(10) { idle() }
        // Each start of an episode leaves a log line under the Crashlytics tag, so exactly one
        // line for 1002 shows that the episode end did not start it twice.
        val starts = ShadowLog.getLogsForTag("Crashlytics").filter { it.msg.startsWith("VideoPlayerActivity#startVideoPlayProcess: 1002") }
        assertEquals(1, starts.size)
        assertFalse(a.binding.errorMessage.isShown)
    }

    @Test
    fun muteKeepsTheEpisodePlaying() {
        val a = open(1001)
        waitFor("playing") { a.playerHelper?.player?.isPlaying == true }
        a.binding.player.findViewById<View>(R.id.mute)!!.performClick()
        repeat(10) { idle() }
        // Mute must zero the volume without changing the episode or stopping playback.
        assertTrue(a.playerHelper!!.isVolumeZero())
        assertEquals(1001, a.episode?.videoId)
        assertTrue(a.playerHelper!!.player!!.isPlaying)
    }

    @Test
    fun pauseOnTheControlsStaysPaused() {
        val a = open(1001)
        waitFor("playing") { a.playerHelper?.player?.isPlaying == true }
        a.binding.player.findViewById<View>(R.id.exo_pause)!!.performClick()
        repeat(10) { idle() }
        // playWhenReady stays false after 500 ms of clock, so nothing resumes playback by itself.
        assertFalse(a.playerHelper!!.player!!.playWhenReady)
    }

    @Test
    fun placeholderPlaysAndCountsAView() {
        // Each call asks the server again, so the count is fresh every time.
        fun views() = runBlocking { safeApi { AppApi.getInstance().getVideoDetail(1003, 0) } }.data!!.video!!.videoViews
        val before = views()
        val a = open(1003)
        waitFor("playing") { a.playerHelper?.player?.isPlaying == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // the view is counted 4 s into playing
        // Exactly one view more than before the screen opened.
        waitFor("view counted") { views() == before + 1 }
    }

    @Test
    fun shareSendsLinkWithVideoId() {
        val a = open(1001)
        waitFor("episode details loaded") { a.anime != null && a.binding.content.isShown }
        a.binding.shareLayout.performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheet
        val items = sheet.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ListView // the sheet's item list
        // Clicks the sheet's second item, at position 1.
        items.performItemClick(null, 1, items.adapter.getItemId(1))
        // The peek leaves the chooser intent queued, so nextStartedActivity below can still take
        // it.
        waitFor("share sheet opened") { shadowOf(a).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        val text = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // MULTILINE lets ^ match at the start of any line of the text, and \b keeps a longer
        // number such as 10010 from passing.
        assertTrue(text, text.contains(Regex("^https?://.*[?&]video_id=1001\\b", RegexOption.MULTILINE)))
    }

    @Test
    fun brokenDownloadedCopyGoesOnToStreaming() {
        // Granting the permission lets the screen look at the downloaded copy at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        runBlocking { AnimeRepository.refreshAnimeListAsync().await() } // the anime names the download folder
        val copy = File(Environment.getExternalStorageDirectory(), "AnimeTubeEpisodes/SkyBladeChronicles/S01/02 - Episode2.mp4")
        copy.parentFile!!.mkdirs()
        // Content that is not a video makes the player fail on the local file.
        copy.writeText("not a video")
        val a = open(1002)
        // The test expects the app to delete the broken copy before it falls back to streaming.
        waitFor("the copy tried and deleted") { !copy.exists() }
        waitFor("a streamed link playing") { a.playerHelper?.player?.isPlaying == true }
        assertTrue(mediaUri(a)!!.startsWith("https://"))
    }

    @Test
    fun failingLinkMovesToNextUntilNoneLeft() {
        val a = open(1008)
        // the stand-in answers 404 for this episode's media: each link fails in the player and the next is handed over
        waitFor("every link tried", 300) { servers(a).playedLinkIds.size == 4 && a.binding.errorMessage.isShown }
        // All four links are tried once each, in the order the server lists them.
        assertEquals(listOf(1, 2, 3, 4), servers(a).playedLinkIds.toList())
        assertTrue(mediaUri(a)!!.endsWith("/media/1008/sub/direct-480p.mp4"))
        assertEquals(a.getString(R.string.load_fail), a.binding.errorMessage.text.toString())
    }

    @Test
    fun commentIsAddedAndDeletedOnServer() {
        // Commenting needs a signed-in user.
        signIn()
        val a = open(1002)
        a.binding.commentLayout.performClick()
        waitFor("comments shown") { a.commentListFragment.isAdded }
        val text = "nice episode " + UUID.randomUUID().toString().take(6)
        a.binding.commentText.setText(text)
        a.binding.btnSendMessage.performClick()
        // The random suffix on the text keeps matches to this test's own comment.
        fun onServer() = runBlocking { safeApi { AppApi.getInstance().getComments(1002, 0) } }.data!!.comments.filter { it.comment == text }
        waitFor("comment stored") { onServer().size == 1 }
        val rv = a.commentListFragment.requireView().findViewById<RecyclerView>(R.id.list)!!
        fun listed() = (rv.adapter as BindingBaseAdapter<*>).items.mapNotNull { (it as CommentModel?)?.comment }
        waitFor("comment listed") { rv.childCount > 0 && text in listed() }
        // the send button comes back enabled: a second comment goes from the same screen
        assertTrue(a.binding.btnSendMessage.isEnabled)
        a.binding.commentText.setText("$text again")
        a.binding.btnSendMessage.performClick()
        waitFor("second comment listed") { "$text again" in listed() }
        repeat(10) { idle() }
        // A list equal to its distinct copy shows that no comment was added twice.
        assertEquals(listed().distinct(), listed())
        // Measuring and laying out the list makes it bind view holders, without which
        // findViewHolderForAdapterPosition gives null.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)
        val pos = (rv.adapter as BindingBaseAdapter<*>).items.indexOfFirst { (it as CommentModel?)?.comment == text }
        // A long click on the comment opens the confirm dialog, whose positive button deletes it.
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.mainLayout)!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("comment deleted") { onServer().isEmpty() && text !in listed() }
    }

    @Test
    fun likeAndSubscribeChangeServerState() {
        signIn()
        runBlocking { AnimeRepository.refreshAnimeListAsync().await() } // the catalogue the app keeps locally
        val a = open(1003)
        waitFor("episode details loaded") { a.anime != null && a.binding.content.isShown }
        a.binding.likeLayout.performClick()
        fun detail() = runBlocking { safeApi { AppApi.getInstance().getVideoDetail(1003, 0) } }.data!!.video!!
        // The like is read back from the server's impression value for this user.
        waitFor("like stored") { detail().impression == 1 }
        // The screen's counter must show the same number the server now reports.
        assertEquals(detail().videoLikeCounter.toString(), a.binding.likeCounter.text.toString())
        a.binding.sub.performClick()
        // orEmpty treats a missing list as no subscriptions.
        fun subs() = runBlocking { safeApi { AppApi.getInstance().getAnimeUserRefs() } }.data.orEmpty()
        waitFor("subscription stored") { 1 in subs() }
        // The label check shows that the button switches to unsubscribe only after the state
        // changes.
        waitFor("button shows unsubscribe") { a.binding.sub.text.toString() == a.getString(R.string.unsub) }
        a.binding.sub.performClick()
        waitFor("unsubscribed") { 1 !in subs() }
    }

    @Test
    fun watchPositionIsSavedAndReadBack() {
        val a = open(1008)
        // Once every link has failed the error is shown, and the seek below acts on that same
        // player.
        waitFor("links tried", 300) { a.binding.errorMessage.isShown }
        a.playerHelper!!.player!!.seekTo(65_000)
        // Both prefs are asserted right after the click, so saving the episode and position must
        // happen within the click itself.
        a.binding.player.findViewById<View>(R.id.next_link_button)!!.performClick()
        val prefs = App.getInstance().prefs
        assertEquals(1008, prefs.lastVideo)
        assertEquals(65_000L, prefs.videoPos)
        val b = open(1008)
        waitFor("link handed") { b.playerHelper?.player != null }
        // Reopening the same episode resumes from the saved 65 s.
        assertEquals(65_000L, b.playerHelper!!.player!!.currentPosition)
        val c = open(1001) // another episode starts at 0 (and plays on from there)
        waitFor("link handed") { c.playerHelper?.player != null }
        // Under 1 s leaves room for the little playback that happens before the check.
        assertTrue(c.playerHelper!!.player!!.currentPosition < 1_000)
    }
}
