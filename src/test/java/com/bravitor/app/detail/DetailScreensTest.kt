/*
 * Drives the anime detail screen, its tabs, the episode list, movie detail, and the YouTube list
 * and player under Robolectric, against TestServer, which setUp starts before each test. Loads
 * finish off the main thread, so each test polls with waitFor, which alternates idling the main
 * looper with short sleeps until a condition holds. texts() lays a RecyclerView out at a fixed
 * size and walks its visible TextViews, so assertions read what the rows show. Other helpers find
 * a row by its label, pick entries from the latest popup menu or bottom sheet, and sign an editor
 * in through the API so editor-only menus appear. Navigation is followed by reading the next
 * started activity from the shadow and building that activity from the recorded intent.
 */
package com.bravitor.app.detail

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.EpisodeListActivity
import com.bravitor.app.activities.MovieDetailActivity
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.activities.YoutubeVideoListActivity
import com.bravitor.app.activities.YoutubeVideoPlayerActivity
import com.bravitor.app.adapter.BindingMultiAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.YoutubeItemBinding
import com.bravitor.app.fragments.AddEpisodeDialogFragment
import com.bravitor.app.fragments.CollectionFragment
import com.bravitor.app.fragments.LatestVideosFragment
import com.bravitor.app.fragments.OverviewFragment
import com.bravitor.app.helper.safeApi
import com.bravitor.app.tools.TestServer
import de.mrapp.android.bottomsheet.BottomSheet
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The anime detail screen and a season's episode list, driven against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {
    @Before
    fun setUp() {
        // Each test's screens make real API calls, so the server must be up before any activity is
        // built.
        TestServer.start()
    }

    /**
     * Robolectric's main looper is paused, so posted UI work and LiveData deliveries wait until it
     * is idled.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 200 rounds, each one idling the looper, checking cond and sleeping 50 ms, which
     * is about 10 seconds of sleep in all.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        // runCatching turns an exception in cond, such as a !! on a view not yet inflated or
        // requireView before creation, into false so that polling goes on.
        repeat(200) { idle(); if (runCatching(cond).getOrDefault(false)) return; Thread.sleep(50) }
        // Reached only after all 200 rounds fail, and the message names the state that never came.
        throw AssertionError("timed out waiting for $what")
    }

    /** Laying a whole list out asks for its next page (empty here): lets that request finish before the next step. */
    private fun settle() = repeat(20) { idle(); Thread.sleep(25) }

    /** The texts of the rows laid out on screen. */
    private fun RecyclerView.texts(): List<String> {
        // Measures exactly 480 by 6000 px so that a tall viewport binds many rows at once; rows
        // below 6000 px would not be laid out, and their texts would be missing.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        // Laying out after measuring is what makes the layout manager create and bind child rows,
        // so that the walk below sees current data.
        layout(0, 0, 480, 6000)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so a
            // hidden message or progress block adds no text.
            if (v.visibility != View.VISIBLE) return
            // Blank texts are dropped, so empty labels do not add "" entries that would shift
            // positional assertions.
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return out
    }

    /**
     * requireView throws if the fragment has no view yet; inside waitFor that failure only means
     * "not yet".
     */
    private fun Fragment.list(): RecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

    /** Season/episode labels ("S01 Ep04", "Movie 1") of the rows on screen, in order. */
    private fun RecyclerView.episodes() = texts().filter { Regex("S\\d\\d Ep\\d\\d|Movie \\d").matches(it) }

    /** Picks an entry of the sort popup the last click opened. */
    private fun pickSort(id: Int) {
        // The !! fails the test if the preceding click opened no popup.
        val popup = ShadowPopupMenu.getLatestPopupMenu()!!
        // Invokes the menu's click listener with the item found by id, which is the path a tap on
        // that item takes; the popup itself is never touched.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        idle()
    }

    @Test
    fun detailFromHomeItemShowsSeasonsAndEpisodes() {
        // The intent the home wall's card builds (HomeLatestFragment).
        val intent = DetailActivity.createIntent(App.instance, 1)
        // setup() runs create, start, resume and visible, so the tab fragments are attached before
        // polling begins.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        // A lambda, so the fragment list is read again on every call, because the tabs are added
        // only after the detail loads.
        val fragments = { detail.supportFragmentManager.fragments }
        // The movies tab is told apart by a "movie" argument; waiting for it first means both
        // collection tabs exist before either is picked.
        waitFor("movies tab") { fragments().any { it is CollectionFragment && it.arguments!!.containsKey("movie") } }
        // `!= true` also treats a fragment with null arguments as the seasons tab.
        val seasons = fragments().first { it is CollectionFragment && it.arguments?.containsKey("movie") != true }.list()
        val movies = fragments().first { it is CollectionFragment && it.arguments?.containsKey("movie") == true }.list()
        val latest = fragments().first { it is LatestVideosFragment }
        waitFor("seasons") { seasons.texts().containsAll(listOf("Season 1", "Season 2")) }
        waitFor("movies") { movies.texts().contains("Sky Blade Chronicles: The Movie") }
        // The filter keeps only "Season" rows, so other row texts do not count, and the order must
        // be exactly Season 1 then Season 2.
        assertEquals(listOf("Season 1", "Season 2"), seasons.texts().filter { it.startsWith("Season") })
        val overview = fragments().first { it is OverviewFragment }.requireView()
        // The progress view turning GONE marks the end of the overview load; before that, the
        // genre and description fields may be empty.
        waitFor("overview") { overview.findViewById<View>(R.id.progress)!!.visibility == View.GONE }
        assertEquals("Action,Adventure,Fantasy", overview.findViewById<TextView>(R.id.genres)!!.text.toString())
        assertTrue(overview.findViewById<TextView>(R.id.description)!!.text.startsWith("Sky Blade Chronicles: a short description"))
        val videos = latest.list()
        // Nine labelled episode and movie rows are expected for this anime.
        waitFor("videos") { videos.episodes().size == 9 }
        // Newest first, as the sort label says; ascending reloads from the server oldest first.
        assertEquals(listOf("Movie 1", "S02 Ep04", "S02 Ep03"), videos.episodes().take(3))
        // Lets the page request made by laying out the whole list finish, so it cannot land after
        // the ascending reload and disturb it.
        settle()
        // Clicking the sorting view opens the popup that pickSort then reads.
        latest.requireView().findViewById<View>(R.id.sorting)!!.performClick()
        pickSort(R.id.ascending)
        // S01 Ep01 at the top signals that the reload from the server has arrived in ascending
        // order.
        waitFor("ascending videos") { videos.episodes().firstOrNull() == "S01 Ep01" }
        assertEquals(listOf("S01 Ep01", "S01 Ep02", "S01 Ep03", "S01 Ep04", "S02 Ep01"), videos.episodes().take(5))
        settle()
        // Search by season and episode number, then clear back to the whole list.
        latest.requireView().findViewById<EditText>(R.id.season_no)!!.setText("2")
        latest.requireView().findViewById<EditText>(R.id.episode_no)!!.setText("3")
        // The search runs only on the button click; setting the texts alone does not trigger it.
        latest.requireView().findViewById<View>(R.id.search_button)!!.performClick()
        waitFor("searched video") { videos.episodes() == listOf("S02 Ep03") }
        // Clearing must bring back all nine rows, which shows that the search replaced the list
        // rather than filtering a cached copy.
        latest.requireView().findViewById<View>(R.id.clear_button)!!.performClick()
        waitFor("cleared search") { videos.episodes().size == 9 }
    }

    @Test
    fun videoSearchResultsTakeNoFurtherPages() {
        // addEpisodes below needs a signed-in editor.
        signInEditor()
        repeat(17) { runBlocking { assertTrue(safeApi { AppApi.getInstance().addEpisodes(108) }.success) } } // 21 videos, all in season 1
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(App.instance, 5)).setup().get()
        waitFor("videos tab") { detail.supportFragmentManager.fragments.any { it is LatestVideosFragment } }
        val latest = detail.supportFragmentManager.fragments.first { it is LatestVideosFragment }
        val videos = latest.list()
        // The first page stops at 20 rows, so one of the 21 videos is left for paging.
        waitFor("first page") { videos.adapter!!.itemCount == 20 }
        latest.requireView().findViewById<EditText>(R.id.season_no)!!.setText("1")
        latest.requireView().findViewById<View>(R.id.search_button)!!.performClick()
        // The season search returns all 21 at once.
        waitFor("searched videos") { videos.adapter!!.itemCount == 21 }
        // Advances the looper clock by two seconds, so any task posted with a delay up to then
        // runs before the scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Scrolling to the last row is what would ask for a next page; the count staying at 21
        // shows that search results do not page further.
        videos.scrollToPosition(20)
        settle()
        // settle has already given any extra page request time to land, so an appended page would
        // show here.
        assertEquals(21, videos.adapter!!.itemCount)
    }

    @Test
    fun seasonsTabOpensEpisodeListAndMovieDetailThatPlays() {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(App.instance, 1)).setup().get()
        val fragments = { detail.supportFragmentManager.fragments }
        waitFor("movies tab") { fragments().any { it is CollectionFragment && it.arguments!!.containsKey("movie") } }
        // Here arguments must be non-null, or the !! fails the test.
        val seasons = fragments().first { it is CollectionFragment && !it.arguments!!.containsKey("movie") }.list()
        val movies = fragments().first { it is CollectionFragment && it.arguments!!.containsKey("movie") }.list()
        waitFor("seasons") { seasons.texts().contains("Season 2") }
        // row() lays the list out first, so the clicked view is a bound row.
        seasons.row("Season 2").performClick()
        // Robolectric records the started intent rather than launching it; nextStartedActivity
        // takes it off that record.
        val list = shadowOf(detail).nextStartedActivity
        assertEquals(EpisodeListActivity::class.java.name, list.component!!.className)
        // The "season" extra carries the season's id (102), not its number (2).
        assertEquals(102, list.getIntExtra("season", 0))

        waitFor("movies") { movies.texts().contains("Sky Blade Chronicles: The Movie") }
        movies.row("Sky Blade Chronicles: The Movie").performClick()
        val movieIntent = shadowOf(detail).nextStartedActivity
        // The movie screen is built by hand from the recorded intent, because Robolectric does not
        // start it.
        val movie = Robolectric.buildActivity(MovieDetailActivity::class.java, movieIntent).setup().get()
        // A non-blank description marks that the movie detail has loaded.
        waitFor("movie description") { movie.findViewById<TextView>(R.id.description)!!.text.isNotBlank() }
        assertEquals("Sky Blade Chronicles: The Movie", movie.findViewById<TextView>(R.id.title)!!.text.toString())
        movie.findViewById<View>(R.id.fabPlay)!!.performClick()
        val played = shadowOf(movie).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, played.component!!.className)
        // The extras' string form must hold the JSON fragment "videoId":1009, so the video travels
        // serialized in the extras; passing the string as the message shows the extras when this
        // fails.
        assertTrue(played.extras.toString(), played.extras.toString().contains("\"videoId\":1009"))
    }

    @Test
    fun episodeListSearchesAsYouTypeSortsAndPlaysNewest() {
        val intent = EpisodeListActivity.createIntent(App.instance, 101, 1)
        val act = Robolectric.buildActivity(EpisodeListActivity::class.java, intent).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The season opens newest first with four episodes.
        waitFor("episodes") { list.episodes().size == 4 }
        assertEquals(listOf("S01 Ep04", "S01 Ep03", "S01 Ep02", "S01 Ep01"), list.episodes())

        // Play opens the newest episode.
        act.findViewById<View>(R.id.fabPlay)!!.performClick()
        // Play sends the top row's video, 1004 for S01 Ep04.
        val played = shadowOf(act).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, played.component!!.className)
        assertTrue(played.extras.toString(), played.extras.toString().contains("\"videoId\":1004"))

        // The header's sort toggle: ascending puts episode 1 first (and stays the stored order).
        list.findViewById<View>(R.id.sorting)!!.performClick()
        pickSort(R.id.ascending)
        waitFor("ascending") { list.episodes() == listOf("S01 Ep01", "S01 Ep02", "S01 Ep03", "S01 Ep04") }
        // The chosen order is saved in prefs as "ASC", so later lists open in it.
        assertEquals("ASC", App.instance.prefs.sortOrder)

        // Search as you type matches titles; clearing the query brings the whole season back.
        val search = act.findViewById<EditText>(R.id.searchText)!!
        // No button press is needed, because the text change itself starts the search.
        search.setText("Episode 3")
        waitFor("search") { list.episodes() == listOf("S01 Ep03") }
        search.setText("")
        waitFor("cleared search") { list.episodes().size == 4 }
    }

    @Test
    fun emptySeasonSaysItsVideosComeSoon() {
        // Season 110 has no videos, so the list stays empty and the message shows instead.
        val act = Robolectric.buildActivity(EpisodeListActivity::class.java, EpisodeListActivity.createIntent(App.instance, 110, 5)).setup().get()
        val message = act.findViewById<TextView>(R.id.message)!!
        // isShown also needs the view attached and every ancestor visible, not just the view's own
        // visibility.
        waitFor("message") { message.isShown }
        assertEquals(App.instance.getString(R.string.video_will_be_available_soon), message.text.toString())
    }

    @Test
    fun animeWithoutVideosSaysTheyComeSoon() {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(App.instance, 1)).setup().get()
        // Waits for the real detail first, so it cannot arrive later and overwrite the empty value
        // set below.
        waitFor("detail") { detail.detailLiveData.value?.isSuccess == true }
        // the detail an anime with no videos yet gets, handed to a videos tab as the screen hands it
        (detail.detailLiveData as MutableLiveData).value = Result.success(DetailActivity.AnimeDetail(emptyList(), emptyList()))
        val latest = LatestVideosFragment().apply { arguments = Bundle().apply { putInt("anime", 1) } }
        // commitNow attaches the fragment at once, so requireView below works without idling.
        detail.supportFragmentManager.beginTransaction().add(android.R.id.content, latest).commitNow()
        val message = latest.requireView().findViewById<TextView>(R.id.message)!!
        // No waiting is needed, because the empty detail is already in the LiveData when the
        // fragment starts observing.
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(App.instance.getString(R.string.video_will_be_available_soon), message.text.toString())
    }

    /** The row of a list holding the given label. */
    private fun RecyclerView.row(label: String): View {
        // Called for its layout side effect, so that child rows exist to be searched.
        texts()
        // Only rows laid out now are searched; first throws NoSuchElementException if no row holds
        // the label.
        return (0 until childCount).map { getChildAt(it) }.first { row -> findText(row, label) }
    }

    /**
     * Exact text match, depth first; unlike texts(), hidden views are searched too.
     */
    private fun findText(v: View, label: String): Boolean =
        (v is TextView && v.text.toString() == label) || (v is ViewGroup && (0 until v.childCount).any { findText(v.getChildAt(it), label) })

    /** Picks an entry of the bottom-sheet menu now showing, by its title. */
    private fun pickSheetItem(title: String) {
        // The cast fails the test if the latest dialog is not a BottomSheet.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheet
        // The sheet's item list is the first ListView found in its window's view tree.
        val items = findList(sheet.window!!.decorView)!!
        // Items are matched by their toString, and first throws if no title matches.
        val pos = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == title }
        // Fires the list's item-click listener with that position and id; no item view is needed,
        // so null is passed.
        items.performItemClick(null, pos, items.adapter.getItemId(pos))
        idle()
    }

    /**
     * Depth-first search that returns the first ListView, or null if none is found.
     */
    private fun findList(v: View): ListView? =
        v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    private fun signInEditor() = runBlocking {
        // The reply's msg becomes the assertion message if login fails.
        val r = safeApi { AppApi.getInstance().login("editor@example.com", "Editor", "", "google", "g-editor", "m", "13", "dev", "") }
        assertTrue(r.msg, r.success)
        // Saving the user in prefs is what makes the screens treat the editor as signed in.
        App.instance.prefs.saveUser(r.userModel)
    }

    @Test
    fun editorMenusSendNotificationAndReportServerRefusal() {
        signInEditor()
        // Episode list: long-press a dubbed episode, send its DUB notification.
        val episodes = Robolectric.buildActivity(EpisodeListActivity::class.java, EpisodeListActivity.createIntent(App.instance, 101, 1)).setup().get()
        val list = episodes.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("episodes") { list.episodes().size == 4 }
        // A long press on a row opens the editor's bottom-sheet menu that pickSheetItem reads.
        list.row("S01 Ep01").performLongClick()
        pickSheetItem("Send DUB Notification")
        waitFor("notification sent") { ShadowToast.getTextOfLatestToast() == "Notification sent!" }

        // Seasons tab: long-press a season, add a single episode whose number exists: the server's refusal shows.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(App.instance, 1)).setup().get()
        // The first CollectionFragment in the list is taken to be the seasons tab.
        waitFor("seasons tab") { detail.supportFragmentManager.fragments.any { it is CollectionFragment } }
        val seasons = detail.supportFragmentManager.fragments.first { it is CollectionFragment }.list()
        waitFor("seasons") { seasons.texts().contains("Season 1") }
        seasons.row("Season 1").performLongClick()
        pickSheetItem("Add Single Episode")
        // The add-episode dialog fragment is found by its tag.
        val dialog = detail.supportFragmentManager.findFragmentByTag("episodeDialog") as AddEpisodeDialogFragment
        val alert = dialog.dialog as AlertDialog
        // Episode 1 already exists in season 1, so the server refuses the request.
        alert.findViewById<EditText>(R.id.editText)!!.setText("1")
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The server's refusal text reaches the toast word for word.
        waitFor("server refusal") { ShadowToast.getTextOfLatestToast() == "Episode 1 already exists" }
    }

    @Test
    fun barOpensTheTitlesYoutubeVideosWithTheirDates() {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(App.instance, 1)).setup().get()
        // The title in the action bar marks the detail as loaded before the videos button is used.
        waitFor("title") { detail.findViewById<TextView>(R.id.actionBarName)!!.text == "Sky Blade Chronicles" }
        detail.findViewById<View>(R.id.videosButton)!!.performClick()
        val videos = Robolectric.buildActivity(YoutubeVideoListActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val list = videos.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("videos") { list.texts().contains("Sky Blade Chronicles opening") }
        // The stand-in's 2024-05-01T10:00:00.000Z, read and shown in the list's own date format (not raw).
        assertEquals(listOf("Sky Blade Chronicles opening", "Wed, 1 May 2024 10:00:00"), list.texts().filter { it.startsWith("Sky") || it.startsWith("Wed") })
        // The player dates it relative to now: older than a week, that is the day ("0 minutes ago" if unread).
        ((list.getChildViewHolder(list.getChildAt(0)) as BindingMultiAdapter<*>.BindingViewHolder).binding as YoutubeItemBinding).infoLayout.performClick()
        val player = Robolectric.buildActivity(YoutubeVideoPlayerActivity::class.java, shadowOf(videos).nextStartedActivity).setup().get()
        assertEquals("May 1, 2024", player.findViewById<TextView>(R.id.txt_newsDate)!!.text.toString())
    }

    @Test
    fun unknownAnimeShowsErrorAndCloses() {
        // No anime has the id 99999, so the detail load fails.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(App.instance, 99999)).setup().get()
        // Finishing the activity is the screen's response to the failed load.
        waitFor("error") { detail.isFinishing }
        assertEquals("Something Went Wrong Please try again later!", ShadowToast.getTextOfLatestToast())
    }
}
