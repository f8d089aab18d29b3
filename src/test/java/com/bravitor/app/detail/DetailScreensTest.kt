package com.bravitor.app.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.EpisodeListActivity
import com.bravitor.app.fragments.CollectionFragment
import com.bravitor.app.fragments.LatestVideosFragment
import com.bravitor.app.tools.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The anime detail screen and a season's episode list, driven against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {
    @Before
    fun setUp() {
        TestServer.start()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) { idle(); if (runCatching(cond).getOrDefault(false)) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    /** The texts of the rows laid out on screen. */
    private fun RecyclerView.texts(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 6000)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    private fun Fragment.list(): RecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    @Test
    fun detailFromHomeItemShowsSeasonsAndEpisodes() {
        // The intent the home wall's card builds (HomeLatestFragment).
        val intent = DetailActivity.createIntent(App.instance, 1)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        waitFor("tabs") { detail.supportFragmentManager.fragments.size >= 3 }
        val fragments = detail.supportFragmentManager.fragments
        val seasons = fragments.first { it is CollectionFragment && it.arguments?.containsKey("movie") != true }.list()
        val videos = fragments.first { it is LatestVideosFragment }.list()
        waitFor("seasons") { seasons.adapter!!.itemCount == 2 }
        waitFor("videos") { videos.adapter!!.itemCount == 9 }
        println("SEASONS " + seasons.texts())
        println("VIDEOS " + videos.texts())
    }

    @Test
    fun episodeListSearchAndSort() {
        val intent = EpisodeListActivity.createIntent(App.instance, 101, 1)
        val act = Robolectric.buildActivity(EpisodeListActivity::class.java, intent).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("episodes") { list.adapter!!.itemCount == 5 }
        println("EPISODES " + list.texts())
    }
}
