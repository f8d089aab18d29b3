package com.bravitor.app.player

import android.os.Looper
import com.bravitor.app.App
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.UserModel
import com.bravitor.app.tools.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    @Before
    fun setUp() {
        TestServer.start()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(100) {
            idle()
            if (runCatching(cond).getOrDefault(false)) return
            Thread.sleep(50)
        }
        assertTrue("timed out waiting for $what", cond())
    }

    private fun signIn(): UserModel = runBlocking {
        val id = UUID.randomUUID().toString().take(8)
        val r = safeApi { AppApi.getInstance().login("p$id@mail.test", "Player $id", "", "google", "g$id", "m", "13", "dev", "") }
        assertTrue(r.msg, r.success)
        App.getInstance().getPrefs().saveUser(r.userModel)
        r.userModel
    }

    /** Opens the screen as the app does: VideoPlayerActivity.startWithEpisode with the server's episode. */
    private fun open(videoId: Int): VideoPlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        val ep = runBlocking { safeApi { AppApi.getInstance().getVideoDetail(videoId, 0) } }.data!!.video!!
        VideoPlayerActivity.startWithEpisode(app, ep)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun probe() {
        signIn()
        val a = open(1001)
        repeat(60) { idle(); Thread.sleep(50) }
        println("PROBE finishing=${a.isFinishing} helper=${a.playerHelper} link=${a.playerHelper?.linkModel} player=${a.playerHelper?.player}")
        println("PROBE media=${a.playerHelper?.player?.currentMediaItem?.playbackProperties?.uri}")
    }
}
