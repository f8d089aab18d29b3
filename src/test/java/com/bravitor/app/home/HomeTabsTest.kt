package com.bravitor.app.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.fragments.HomeFragment
import com.bravitor.app.tools.TestServer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home screen's tabs driven through HomeActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Before
    fun setUp() {
        TestServer.start()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) { idle(); if (runCatching(cond).getOrDefault(false)) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    private fun launch(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun HomeActivity.tab(index: Int): Fragment {
        binding!!.bottomNavigation.selectedItemId = index
        idle()
        return supportFragmentManager.findFragmentByTag("tab$index")!!
    }

    private fun Fragment.list(): RecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    /** The texts of the rows laid out on screen. */
    private fun RecyclerView.texts(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    private fun HomeFragment.page(index: Int): Fragment {
        requireView().findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(index)!!.select()
        idle()
        val pager = requireView().findViewById<ViewPager>(R.id.viewPager)
        return childFragmentManager.fragments.first { it.view != null && it.view!!.parent === pager && pager.currentItem == index && it.isMenuVisible }
    }

    @Test
    fun homeTabShowsLatestDubAndUpcomingFromServer() {
        val home = launch().tab(0) as HomeFragment
        val latest = home.page(0).list()
        waitFor("latest episodes") { latest.adapter!!.itemCount == 20 }
        assertTrue(latest.texts().toString(), latest.texts().any { it.contains("Paper Lantern Detective") })

        val dub = home.page(1).list()
        // 12 stand-in episodes are dubbed.
        waitFor("dubbed episodes") { dub.adapter!!.itemCount == 12 }

        val upcoming = home.page(2).list()
        waitFor("upcoming") { upcoming.texts().any { it.contains("Moonlit Archive") } }
        assertTrue(upcoming.texts().any { it.contains("Episode 7") })
    }

    @Test
    fun latestLoadsTheNextOffsetWhenScrolledToTheEnd() {
        val home = launch().tab(0) as HomeFragment
        val latest = home.page(0).list()
        waitFor("first page") { latest.adapter!!.itemCount == 20 }
        latest.scrollToPosition(19)
        latest.texts()
        waitFor("second page") { latest.adapter!!.itemCount == 30 }
    }

    @Test
    fun seasonsTabListsSeasonsFromServer() {
        val seasons = launch().tab(1).list()
        waitFor("seasons") { seasons.adapter!!.itemCount == 9 }
        assertTrue(seasons.texts().toString(), seasons.texts().any { it.contains("Iron Comet: The Movie") })
    }

    @Test
    fun subscriptionsTabAsksToSignInWhenSignedOut() {
        val subs = launch().tab(2).requireView()
        waitFor("prompt") { subs.findViewById<TextView>(R.id.messageText)!!.visibility == View.VISIBLE }
        assertEquals(App.instance.getString(R.string.need_to_login), subs.findViewById<TextView>(R.id.messageText)!!.text.toString())
    }
}
