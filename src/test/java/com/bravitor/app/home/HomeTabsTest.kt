/*
 * Drives HomeActivity's bottom-navigation tabs under Robolectric against TestServer: the home
 * pager's latest, dubbed and upcoming pages, the seasons list, subscriptions, and search with its
 * filters. tab() selects a bottom-navigation item and fetches the fragment tagged "tab" plus the
 * index, and page() selects a TabLayout tab and finds the child fragment shown on the ViewPager.
 * Tests poll with waitFor while rows arrive from the server and Room, and use loaded() to hold off
 * until the first refresh has ended. withServerGone points prefs.host at a closed port to provoke
 * network errors and restores it, while signIn creates a fresh account for each call and
 * subscribes it to the given anime ids.
 */
package com.bravitor.app.home

import android.app.Activity
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.AnimeRequestActivity
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.MovieDetailActivity
import com.bravitor.app.activities.VideoPlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.UUID
import com.bravitor.app.adapter.AnimeAdapter
import com.bravitor.app.adapter.UpcomingAdapter
import com.bravitor.app.api.AppApi
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import com.bravitor.app.fragments.HomeFragment
import com.bravitor.app.tools.TestServer
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        // 600 rounds of 50 ms, about 30 seconds of sleep in all, before giving up.
        repeat(600) { idle(); if (runCatching(cond).getOrDefault(false)) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Launched with no intent, as the app's start screen.
     */
    private fun launch(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    private fun HomeActivity.tab(index: Int): Fragment {
        // The index is used as the menu item id, and the same index then forms the tag under which
        // the tab fragment is looked up.
        binding!!.bottomNavigation.selectedItemId = index
        idle()
        // The !! fails the test if selecting the item added no fragment under that tag.
        return supportFragmentManager.findFragmentByTag("tab$index")!!
    }

    private fun Fragment.list(id: Int = R.id.recyclerView): RecyclerView = requireView().findViewById<RecyclerView>(id)!!

    /** The texts of the rows laid out on screen. */
    private fun RecyclerView.texts(): List<String> {
        // Only 800 px tall, so texts() reports just the rows that fit on screen, not the whole
        // list.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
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
        // Selecting the tab moves the pager; idle lets the page change and fragment attachment
        // run.
        requireView().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(index)!!.select()
        idle()
        val pager = requireView().findViewById<ViewPager>(R.id.vPager)
        // ViewPager adapters set menu visibility on the primary page only, so isMenuVisible tells
        // the shown page from its preloaded neighbours; the currentItem check confirms that the
        // selection took effect.
        return childFragmentManager.fragments.first { it.view != null && it.view!!.parent === pager && pager.currentItem == index && it.isMenuVisible }
    }

    @Test
    fun homeTabShowsLatestDubAndUpcomingFromServer() {
        val home = launch().tab(0) as HomeFragment
        val latest = home.page(0).list()
        // The first page of latest episodes holds 20 rows.
        waitFor("latest episodes") { latest.adapter!!.itemCount == 20 }
        assertTrue(latest.texts().toString(), latest.texts().any { it.contains("Paper Lantern Detective") })

        val dub = home.page(1).list()
        // 8 stand-in episodes are dubbed.
        waitFor("dubbed episodes") { dub.adapter!!.itemCount == 8 }

        val upcoming = home.page(2).list()
        // Rows are checked by their visible text, so the upcoming list is known to be bound and
        // not just filled.
        waitFor("upcoming") { upcoming.texts().any { it.contains("Moonlit Archive") } }
        assertTrue(upcoming.texts().any { it.contains("Episode 7") })
    }

    @Test
    fun latestLoadsTheNextOffsetWhenScrolledToTheEnd() {
        val home = launch().tab(0) as HomeFragment
        val latest = home.page(0).list()
        // Waits for the refresh to end as well, because a scroll made during the first load is
        // dropped or raced.
        waitFor("first page") { latest.adapter!!.itemCount >= 20 && home.page(0).requireView().loaded() }
        latest.scrollToEnd()
        // Reaching the end loads the next offset, adding 10 rows to the first 20.
        waitFor("second page") { latest.adapter!!.itemCount == 30 }
    }

    @Test
    fun seasonsTabListsSeasonsFromServer() {
        // The seasons tab uses a different list id from the other tabs.
        val seasons = launch().tab(1).list(R.id.recycler_view)
        // Ten season rows are expected.
        waitFor("seasons") { seasons.adapter!!.itemCount == 10 }
        assertTrue(seasons.texts().toString(), seasons.texts().any { it.contains("Iron Comet: The Movie") })
    }

    @Test
    fun subscriptionsTabAsksToSignInWhenSignedOut() {
        val subs = launch().tab(2).requireView()
        waitFor("prompt") { subs.findViewById<TextView>(R.id.message)!!.visibility == View.VISIBLE }
        // A signed-out user sees the need_to_login message in place of the wall.
        assertEquals(App.instance.getString(R.string.need_to_login), subs.findViewById<TextView>(R.id.message)!!.text.toString())
    }

    /**
     * currentList may be null and its items may be null placeholders, so titles can hold nulls.
     */
    private fun RecyclerView.titles(): List<String?> = (adapter as AnimeAdapter).currentList.orEmpty().map { it?.title }

    /**
     * Idles right after the click, so the click's posted work has run before the next check.
     */
    private fun View.click(id: Int) { findViewById<View>(id)!!.performClick(); idle() }

    @Test
    fun searchFiltersAndTextSearchGiveTheirRowsFromRoom() {
        App.instance.prefs.setInstallerTracked(true) // the catalogue mode, where the dub filter shows
        // Anime 5 becomes the only subscription, which the subscribed filter shows later.
        signIn(5)
        val activity = launch()
        val search = activity.tab(3)
        val list = search.list()
        val view = search.requireView()
        // Room may still hold an earlier test's copy: the filters are tried once the screen's own refresh has ended and its re-query landed.
        waitFor("popular list") { list.titles().size == 6 && !App.instance.prefs.isAllAnimeStale() && view.loaded() }
        // An extra half second of idling lets any last re-query from Room settle before the order
        // is checked.
        repeat(20) { idle(); Thread.sleep(25) }
        // The list opens in its popular order, with this title first.
        assertEquals("Sky Blade Chronicles", list.titles().first())

        view.click(R.id.aToZ)
        // The A to Z filter sorts all six titles alphabetically.
        waitFor("A to Z") { list.titles() == listOf("Harbor Town Bakery", "Iron Comet", "Moonlit Archive", "Paper Lantern Detective", "Sky Blade Chronicles", "Tidal Racers") }
        view.click(R.id.dub)
        // Only three titles remain, in this order, once the dub filter is on.
        waitFor("dubbed") { list.titles() == listOf("Sky Blade Chronicles", "Iron Comet", "Tidal Racers") }
        view.click(R.id.newReleased)
        // Only the top row and the count are checked for new releases.
        waitFor("new released") { list.titles().first() == "Paper Lantern Detective" && list.titles().size == 6 }

        // The search icon opens the activity's search field, and each text change re-queries the
        // list.
        activity.binding!!.search.performClick()
        activity.binding!!.searchText.setText("tsuki")
        waitFor("text search") { list.titles() == listOf("Moonlit Archive") }
        activity.binding!!.searchText.setText("")
        // Clearing the query brings all six rows back.
        waitFor("search cleared") { list.titles().size == 6 }
        view.click(R.id.subscribed)
        waitFor("subscribed") { list.titles() == listOf("Tidal Racers") }

        view.click(R.id.genres)
        // The genre chooser lives in the activity's binding, not in the tab fragment.
        val genres = activity.binding!!.recyclerView
        waitFor("genre list") { genres.texts().contains("Mystery") }
        // Taps the fourth genre row; the resulting set is compared because the filter's order is
        // not asserted.
        genres.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        waitFor("genre filter") { list.titles().toSet() == setOf("Moonlit Archive", "Paper Lantern Detective") }
    }

    @Test
    fun emptySearchOffersTheAnimeRequest() {
        App.instance.prefs.setInstallerTracked(true)
        val activity = launch()
        val view = activity.tab(3).requireView()
        // tab(3) is called on every round, so the tab is selected again each time while polling.
        waitFor("list") { activity.tab(3).list().titles().size == 6 }
        activity.binding!!.search.performClick()
        activity.binding!!.searchText.setText("no such title")
        // The request button appears only when a search finds no rows.
        waitFor("request button") { view.findViewById<View>(R.id.sendMessage)!!.visibility == View.VISIBLE }
        view.click(R.id.sendMessage)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AnimeRequestActivity::class.java.name, next.component!!.className)
    }

    /** Runs [block] with the app pointed at a closed port, then points it back at the stand-in. */
    private fun withServerGone(block: () -> Unit) {
        val host = App.instance.prefs.host
        // Binding port 0 gets a free port from the OS, and `use` closes the socket at once, so
        // connections to that port are refused.
        App.instance.prefs.host = "https://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        try {
            // The API service is rebuilt so that the new host takes effect; the finally block
            // rebuilds it again after restoring the host, even if block throws.
            AppApi.createService()
            block()
        } finally {
            App.instance.prefs.host = host
            AppApi.createService()
        }
    }

    /** The screen's own first load has ended: the rows shown until then are Room's copy, and a pull or scroll meanwhile is dropped or raced. */
    private fun View.loaded() = !findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.isRefreshing

    /** The user's pull-to-refresh gesture ends in the layout's refresh listener. */
    private fun View.pullToRefresh(): SwipeRefreshLayout {
        // Robolectric delivers no swipe gesture, so the layout's private mListener is read by
        // reflection and called directly; this ties the test to that AndroidX field name.
        val swipe = findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
        // isAccessible is needed because mListener is private.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The layout is returned so callers can watch its isRefreshing state.
        return swipe
    }

    private fun RecyclerView.scrollToEnd() {
        // Goes to the top and lays out, then to the last position and lays out again, so the last
        // row is bound, which is what triggers loading more.
        scrollToPosition(0)
        texts()
        scrollToPosition(adapter!!.itemCount - 1)
        texts()
    }

    @Test
    fun latestShowsTheNetworkErrorWhenTheServerIsGoneAndRetriesThePageLater() {
        val page = (launch().tab(0) as HomeFragment).page(0)
        val latest = page.list()
        // The first load must have ended, or the pull below would race it.
        waitFor("first page") { latest.adapter!!.itemCount >= 20 && page.requireView().loaded() }
        withServerGone {
            val swipe = page.requireView().pullToRefresh()
            // The failed refresh reports the network_error string.
            waitFor("error toast") { ShadowToast.getTextOfLatestToast() == App.instance.getString(R.string.network_error) }
            waitFor("spinner stopped") { !swipe.isRefreshing }
            // A failed refresh keeps the 20 rows already shown.
            assertEquals("rows after a failed refresh", 20, latest.adapter!!.itemCount)
            // Clearing the toast record lets the next wait see only a toast raised after this
            // point.
            ShadowToast.reset()
            latest.scrollToEnd()
            waitFor("load-more error") { ShadowToast.getTextOfLatestToast() != null }
            // The loading row appended while the page load ran is removed when that load fails, so
            // the count returns to 20.
            waitFor("loading row removed") { latest.adapter!!.itemCount == 20 }
        }
        // Runs after the server is back, and asks for the page again.
        latest.scrollToEnd()
        // The retry asks for the offset after the first page, not the first page again.
        waitFor("second page on retry") { latest.adapter!!.itemCount == 30 }
    }

    private fun signIn(vararg animeIds: Int) = runBlocking(Dispatchers.IO) {
        // Eight characters of a random UUID make the email, name and device unique, so each call
        // creates a new account.
        val tag = UUID.randomUUID().toString().take(8)
        // The !! fails the test if login returns null.
        val login = AppApi.getInstance().login("$tag@example.com", "user$tag", null, "email", null, "test", "1", "device-$tag", "")!!
        App.instance.prefs.saveUser(login.userModel)
        // Each id is subscribed in turn through the API before any screen is launched.
        animeIds.forEach { AppApi.getInstance().subscribeAnime(it, 1) }
    }

    @Test
    fun subscriptionsWallPagesOnAfterAFailedRefresh() {
        // Six subscriptions give a wall of more than 20 rows, so there is a page to follow.
        signIn(1, 2, 3, 4, 5, 6)
        val view = launch().tab(2).requireView()
        val wall = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("first page") { wall.adapter!!.itemCount == 20 && view.loaded() }
        withServerGone {
            val swipe = view.pullToRefresh()
            // The toast and the stopped spinner are waited for together, so the failed refresh has
            // fully ended.
            waitFor("refresh failed") { ShadowToast.getTextOfLatestToast() != null && !swipe.isRefreshing }
        }
        wall.scrollToEnd()
        // After the failed refresh, the scroll still loads the next 10 rows.
        waitFor("second page") { wall.adapter!!.itemCount == 30 }
        idle()
        // Idling once more and checking for exactly 30 shows that no duplicate page load landed
        // after the first.
        assertEquals(30, wall.adapter!!.itemCount)
    }

    @Test
    fun subscriptionsTabShowsTheSignedInUsersAnimeAndEpisodes() {
        signIn(3)
        val view = launch().tab(2).requireView()
        val wall = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Iron Comet: four episodes and a movie.
        waitFor("episodes") { wall.adapter!!.itemCount == 5 }
        // The subscribed anime have their own list, separate from the episode wall.
        val anime = view.findViewById<RecyclerView>(R.id.recyclerViewSL)!!
        waitFor("subscribed anime") { anime.texts().contains("Iron Comet") }
    }

    @Test
    fun subscriptionsTabFollowsSignInAndOutFromMore() {
        val activity = launch()
        activity.tab(2)
        fun view() = activity.supportFragmentManager.findFragmentByTag("tab2")!!.requireView()
        waitFor("prompt") { view().findViewById<TextView>(R.id.message)!!.visibility == View.VISIBLE }
        activity.binding!!.bottomNavigation.selectedItemId = 4 // More, over the Subscribed tab
        idle()
        // Clicking the login entry starts LoginActivity, which is only recorded and not launched.
        activity.findViewById<View>(R.id.loginLayout)!!.performClick()
        signIn(3) // what LoginActivity does before it answers RESULT_OK
        // Hands RESULT_OK back for that recorded intent, as if the login screen had finished.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        waitFor("episodes") { view().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount == 5 }
        waitFor("subscribed anime") { view().findViewById<RecyclerView>(R.id.recyclerViewSL)!!.texts().contains("Iron Comet") }
        // The fragment is kept so the logout below can be checked to replace it with a new
        // instance.
        val signedIn = activity.supportFragmentManager.findFragmentByTag("tab2")
        activity.findViewById<View>(R.id.logoutLayout)!!.performClick()
        waitFor("tab rebuilt") { activity.supportFragmentManager.findFragmentByTag("tab2") !== signedIn }
        waitFor("signed out") { view().findViewById<TextView>(R.id.message)!!.visibility == View.VISIBLE }
        // After signing out, the wall is no longer shown.
        assertFalse(view().findViewById<RecyclerView>(R.id.recyclerView)!!.isShown)
    }

    @Test
    fun upcomingRefreshReloadsFromTheStart() {
        val page = (launch().tab(0) as HomeFragment).page(2)
        val upcoming = page.list()
        waitFor("upcoming") { upcoming.texts().any { it.contains("Moonlit Archive") } }
        val rows = upcoming.adapter!!.itemCount
        // pullToRefresh only calls the listener, so the spinner is turned on by hand first.
        val swipe = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!.apply { isRefreshing = true } // as the gesture does
        page.requireView().pullToRefresh()
        // the reload clears the rows, then sets them from the stored reply
        waitFor("refreshed") { !swipe.isRefreshing && upcoming.adapter!!.itemCount >= rows }
        idle()
        // Idling once more and checking the exact count shows that the refresh did not append rows
        // twice.
        assertEquals(rows, upcoming.adapter!!.itemCount)
    }

    @Test
    fun upcomingHeadersSitAboveTheTopRowOfTheirGroups() {
        val upcoming = (launch().tab(0) as HomeFragment).page(2).list()
        // Four rows are expected, and the last title being bound means the layout is current.
        waitFor("upcoming") { upcoming.adapter!!.itemCount == 4 && upcoming.texts().contains("Tidal Racers") }
        // Children are sorted by their top edge to get screen order, which may differ from child
        // order.
        val rows = (0 until upcoming.childCount).map { upcoming.getChildAt(it) }.sortedBy { it.top }
        // The adapter's header id is the group key for a row.
        val group = { row: View -> (upcoming.adapter as UpcomingAdapter).getHeaderId(upcoming.getChildAdapterPosition(row)) }
        // Row 4 shares row 1's date: read back from Room, the rows keep the date order they were grouped in, a date's rows together.
        assertEquals(listOf(2L, 1L, 0L, 0L), rows.map(group))
        // The largest top decoration among the rows is taken as the header height.
        val height = rows.maxOf { upcoming.layoutManager!!.getTopDecorationHeight(it) }
        // Where the list's decoration draws its headers: the translation of each header it draws.
        val drawn = mutableListOf<Float>()
        // Counts only translate calls made at save count 2, which is one save() on a fresh canvas,
        // where the decoration moves to draw each header.
        val canvas = object : Canvas() {
            override fun translate(dx: Float, dy: Float) { if (saveCount == 2) drawn += dy; super.translate(dx, dy) }
        }
        // Draws the headers onto the recording canvas, passing a fresh State.
        upcoming.getItemDecorationAt(0).onDrawOver(canvas, upcoming, RecyclerView.State())
        // Keeps the first row of each run of equal header ids, since each of those rows carries a
        // header.
        val groupTops = rows.filterIndexed { i, row -> i == 0 || group(row) != group(rows[i - 1]) }
        assertTrue(groupTops.size < rows.size) // a group of two rows is on screen
        // Each header sits one header height above its group's top row, clamped at 0; for example,
        // a row at top 120 with a header height of 40 puts its header at 80.
        assertEquals(groupTops.map { maxOf(0, it.top - height).toFloat() }, drawn.sorted())
    }

    private fun RecyclerView.tapFirst(id: Int = View.NO_ID): String {
        // Lays the list out so that position 0 has a view holder.
        texts()
        val row = findViewHolderForAdapterPosition(0)!!.itemView
        (if (id == View.NO_ID) row else row.findViewById(id)!!).performClick()
        idle()
        // Returns the class of the activity that the click asked to start.
        return shadowOf(context as HomeActivity).nextStartedActivity.component!!.className
    }

    @Test
    fun tappingARowOpensItsScreen() {
        val activity = launch()
        val home = activity.tab(0) as HomeFragment
        val latest = home.page(0).list()
        waitFor("latest") { latest.adapter!!.itemCount > 0 }
        // A latest-episode row opens the player.
        assertEquals(VideoPlayerActivity::class.java.name, latest.tapFirst())
        val upcoming = home.page(2).list()
        waitFor("upcoming") { upcoming.adapter!!.itemCount > 0 }
        // The upcoming row's container view is the click target, and it opens the anime detail.
        assertEquals(DetailActivity::class.java.name, upcoming.tapFirst(R.id.container))
        val seasons = activity.tab(1).list(R.id.recycler_view)
        waitFor("seasons") { seasons.adapter!!.itemCount > 0 }
        // The first seasons row opens the movie detail screen.
        assertEquals(MovieDetailActivity::class.java.name, seasons.tapFirst())
        val search = activity.tab(3).list()
        waitFor("search") { search.adapter!!.itemCount > 0 }
        // A search row opens the anime detail.
        assertEquals(DetailActivity::class.java.name, search.tapFirst())
    }
}
