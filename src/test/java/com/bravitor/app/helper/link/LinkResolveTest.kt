package com.bravitor.app.helper.link

import androidx.appcompat.app.AppCompatActivity
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.LinkHelper
import com.bravitor.app.model.EpisodeBaseModel
import com.bravitor.app.tools.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Collections

/** An episode's links resolved end to end: the stand-in's action program run over its pages and JSON. */
@RunWith(RobolectricTestRunner::class)
class LinkResolveTest {
    private lateinit var base: String

    @Before
    fun setUp() {
        base = TestServer.start()
        // A fresh Canvas reports a save count of 1, so only translations made inside one save()
        // are counted.
        System.setProperty("app.server", base) // another test class may have pointed it elsewhere
        AppApi.resetInstance()
        // Each test starts with no stored program, so the check after the first run shows that
        // this run fetched and stored it.
        AppPrefs.getInstance().codeActions = null
    }

    /**
     * Returns every event the listener saw, in arrival order, ending with the closing event whose
     * linkModel is null.
     */
    private fun resolve(videoId: Int, type: String, quality: Int): List<LinkWithDetail> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The listener may be called off the main thread while this loop reads the list.
        val events = Collections.synchronizedList(mutableListOf<LinkWithDetail>())
        val helper = LinkParseHelper(activity, LinkHelper.LinkRequest(EpisodeBaseModel().also { it.videoId = videoId }, type, quality))
        helper.listener = LinkListener { events.add(it) }
        helper.startProcess()
        // Polls for at most 300 × 50 ms, about 15 s. Idling the main looper runs work posted
        // there, and the loop returns once the closing event arrives.
        repeat(300) {
            if (events.any { it.linkModel == null }) return events.toList()
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
        return events.toList()
    }

    /**
     * Compared as a set, so the order of links does not matter. getOrThrow makes a failed result
     * fail the test.
     */
    private fun links(events: List<LinkWithDetail>) = events.mapNotNull { it.linkModel?.getOrThrow() }.map { Triple(it.title, it.link, it.qualities) }.toSet()

    @Test
    fun startProcessEmitsTheEpisodeLinksThenTheClosingEvent() {
        val sub = resolve(1001, "sub", 720)
        assertNull(sub.last().linkModel)
        // The closing event comes exactly once, after all link events.
        assertEquals(1, sub.count { it.linkModel == null })
        val m = "${base}media/1001/sub/"
        assertEquals(setOf(Triple("Server 1", "${m}server1-720p.mp4", listOf(720)), Triple("Server 2", "${m}server2-720p.mp4", listOf(720)),
            Triple("Direct 720p", "${m}direct-720p.mp4", listOf(720)), Triple("Direct 480p", "${m}direct-480p.mp4", listOf(480))), links(sub))
        assertEquals(4, sub.last().parseLinks.size)
        assertNotNull(AppPrefs.getInstance().codeActions) // the program fetched once is kept for later runs

        // dub is another set of links, and a higher quality lets the 1080p source through
        val d = "${base}media/1001/dub/"
        assertEquals(setOf(Triple("Server 1", "${d}server1-720p.mp4", listOf(720)), Triple("Server 2", "${d}server2-720p.mp4", listOf(720)),
            Triple("Direct 1080p", "${d}direct-1080p.mp4", listOf(1080)), Triple("Direct 720p", "${d}direct-720p.mp4", listOf(720)),
            Triple("Direct 480p", "${d}direct-480p.mp4", listOf(480))), links(resolve(1001, "dub", 1080)))

        // an episode without a dub gets no links, only the closing event
        assertEquals(listOf(null), resolve(1003, "dub", 720).map { it.linkModel })
    }
}
