package com.bravitor.app.screens

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.AnimeRequestActivity
import com.bravitor.app.activities.DownloaderActivity
import com.bravitor.app.activities.AppUpdateActivity
import com.bravitor.app.activities.BlankActivity
import com.bravitor.app.activities.RestrictedActivity
import com.bravitor.app.activities.WebViewActivity
import com.bravitor.app.activities.YoutubeVideoListActivity
import com.bravitor.app.activities.YoutubeVideoPlayerActivity
import com.bravitor.app.activities.YoutubeWebActivity
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.model.DownloaderModel
import com.tonyodev.fetch2.Request
import java.io.File
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.adapter.BindingMultiAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.YoutubeItemBinding
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.tools.TestServer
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
import org.robolectric.shadows.ShadowToast

/** The screens the More panel, the player and search open: anime request, downloads, YouTube lists and the small ones. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {
    @Before
    fun setUp() {
        // Every API call and download in these tests is answered by this server.
        TestServer.start()
        // A device has an ANDROID_ID (the request's device_id); Robolectric's has none.
        Settings.Secure.putString(App.instance.contentResolver, Settings.Secure.ANDROID_ID, "screens-test-device")
    }

    /**
     * Runs only tasks already due; the clock does not move.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, cond: () -> Boolean) {
        // 200 tries of about 50 ms each allow roughly 10 s of real time.
        repeat(200) { idle(); if (runCatching(cond).getOrDefault(false)) return; Thread.sleep(50) }
        throw AssertionError("timed out waiting for $what")
    }

    /** The visible texts under [v], laid out first. */
    private fun texts(v: View): List<String> {
        // An exact 480 × 6000 layout makes lists tall enough to bind every row, and gives rows the
        // bounds that visibility checks need.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 480, 6000)
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // Hidden or gone subtrees are skipped, so their texts are never counted.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }

    /**
     * Screens use one id or the other for their list.
     */
    private fun Activity.list(): RecyclerView = (findViewById<RecyclerView>(R.id.recyclerView) ?: findViewById<RecyclerView>(R.id.recycler_view))!!

    /** Starts the home screen (it loads the app config) and taps the More panel's row [rowId]. */
    private fun tapMore(rowId: Int): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The More panel's rows depend on the config, so the tap waits until the config loaded
        // from the server is in place.
        waitFor("app config") { App.appConfig.tmdbKey == "stub-tmdb-key" }
        // The More panel is the last item of the bottom navigation.
        home.binding!!.bottomNavigation.selectedItemId = home.binding!!.bottomNavigation.menu.size() - 1
        idle()
        home.findViewById<View>(rowId)!!.performClick()
        return home
    }

    /** Taps the More panel's row [rowId]; gives the screen it opens. */
    private fun <T : Activity> fromMore(rowId: Int, type: Class<T>): T {
        val home = tapMore(rowId)
        // The row may start its screen only after a callback, so this waits instead of reading the
        // intent at once.
        waitFor("screen started") { shadowOf(home).peekNextStartedActivity() != null }
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Without text as the More panel opens it; with text as SearchFragment does, once the config is loaded. */
    private fun requestActivity(text: String?): AnimeRequestActivity {
        val act = fromMore(R.id.request_anime, AnimeRequestActivity::class.java)
        return if (text == null) act
        else Robolectric.buildActivity(AnimeRequestActivity::class.java, AnimeRequestActivity.createIntent(App.instance, text)).setup().get()
    }

    private fun requestedTitles() = runBlocking { AppApi.getInstance().getAnimeRequests(0)!!.data!!.mapNotNull { it?.title } }

    /** Taps the search row titled [title] and confirms the dialog. */
    private fun confirmRequest(act: Activity, title: String) {
        val list = act.list()
        waitFor("search results") { texts(list).contains(title) }
        // Rows are found by their text, so the order of results does not matter.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(title) }
        row.performClick()
        // Lets the confirmation dialog show before its button is read.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun animeRequestSearchesTmdbAndStoresTheRequest() {
        // SearchFragment opens the screen with the searched text: the TMDB search runs at once.
        val act = requestActivity("crimson")
        confirmRequest(act, "Crimson Harbor")
        waitFor("request sent") { ShadowToast.getTextOfLatestToast()?.startsWith("Your anime request") == true }
        assertTrue(requestedTitles().contains("Crimson Harbor"))
        // The More panel opens it without text: the requested list from the server.
        val again = requestActivity(null)
        waitFor("requested list") { texts(again.list()).contains("Crimson Harbor") }
    }

    @Test
    fun requestedMovieReachesTheServerWithItsReleaseDate() {
        confirmRequest(requestActivity("final run"), "Starlight Express: Final Run")
        waitFor("request sent") { ShadowToast.getTextOfLatestToast()?.startsWith("Your anime request") == true }
        val stored = runBlocking { AppApi.getInstance().getAnimeRequests(0)!!.data!! }.first { it?.title == "Starlight Express: Final Run" }!!
        assertEquals("2023-07-21", stored.releaseDate)
    }

    @Test
    fun animeAlreadyInTheAppIsRefusedLocally() {
        val act = requestActivity("quiet forest")
        // After the home screen's anime list sync has filled the table, the title is in the app locally.
        waitFor("anime sync") { runBlocking { App.database.animeDao().count() } > 0 }
        runBlocking { App.database.animeDao().insertAnime(AnimeModel().apply { animeId = 901; tmdbAnimeId = 7004; title = "Forest Spirits" }) }
        confirmRequest(act, "Quiet Forest Spirits")
        // The refusal names the title stored locally, not the searched one.
        waitFor("local refusal") { ShadowToast.getTextOfLatestToast() == "Requested Anime already in list with title: Forest Spirits" }
        assertFalse(requestedTitles().contains("Quiet Forest Spirits"))
    }

    @Test
    fun emptySearchShowsTheMessage() {
        val act = requestActivity(null)
        val message = act.findViewById<TextView>(R.id.message)!!
        val spinner = act.findViewById<View>(R.id.progress)!!
        waitFor("requested list") { spinner.visibility == View.GONE }
        // Typed; the keyboard's action key searches.
        act.findViewById<EditText>(R.id.searchText)!!.apply { setText("no such title"); onEditorAction(imeOptions and EditorInfo.IME_MASK_ACTION) }
        Thread.sleep(1000) // the reply comes meanwhile; as on a device, its callback waits for the main thread
        // Nothing has idled the main looper yet, so the reply has not been applied and the message
        // is still hidden.
        assertEquals(View.GONE, message.visibility)
        waitFor("message") { message.visibility == View.VISIBLE }
        assertEquals(0, act.list().adapter!!.itemCount)
        assertEquals(act.getString(R.string.no_results), message.text.toString())
        assertEquals(View.GONE, spinner.visibility)
    }

    /** Queues a download and stores its row as VideoPlayerActivity.startDownloading does. */
    private fun startDownload(videoId: Int, url: String, dir: File): DownloaderModel {
        // The file lands at dir/ep<videoId>.png, which is the name checked after the download.
        val model = DownloaderModel(videoId, "sub", url, dir.path, "Sky Blade Chronicles", "Episode $videoId", "ep$videoId.png", "Server 1", 720)
        var queued = false
        // The row is stored only once Fetch has accepted the request and given it an id, which
        // becomes downloadId.
        App.instance.fetchClient.enqueue(Request(url, "${dir.path}/${model.fileName}"), {
            model.downloadId = it.id
            runBlocking { App.database.downloaderDao.insert(model) }
            queued = true
        }, { throw AssertionError("not queued: $it") })
        waitFor("queued") { queued }
        return model
    }

    private fun RecyclerView.row(text: String): View = (0 until childCount).map { getChildAt(it) }.first { texts(it).contains(text) }

    @Test
    fun downloadsAreWrittenDeletedAndRetried() {
        // start() returns the base URL, which ends with a slash; paths are appended to it
        // directly.
        val server = TestServer.start()
        // A fresh folder on each run, so no earlier file can satisfy the checks.
        val dir = File(App.instance.filesDir, "downloads").apply { deleteRecursively() }
        val good = startDownload(1001, server + "img/dl-1001.png", dir)
        val failing = startDownload(1002, server + "missing/dl-1002.mp4", dir)
        // The More panel's downloads row opens the list; Fetch reports progress and state to its rows.
        val act = fromMore(R.id.downloaderLayout, DownloaderActivity::class.java)
        val list = act.list()
        waitFor("download done") { texts(list.row("Episode 1001 - Server 1")).containsAll(listOf("100%", "Play")) }
        val file = File(dir, "ep1001.png")
        // Bytes 1–3 of a PNG file spell "PNG", so the file holds the served image.
        assertTrue(file.readBytes().copyOfRange(1, 4).contentEquals("PNG".toByteArray()))
        waitFor("download failed") { texts(list.row("Episode 1002 - Server 1")).contains("Error") }

        // Long press, yes: the row, its stored record and the file go.
        list.row("Episode 1001 - Server 1").performLongClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("row deleted") { list.adapter!!.itemCount == 1 && !file.exists() }
        assertEquals(null, runBlocking { App.database.downloaderDao.getById(good.videoId) })

        // Retry: the links are resolved again (the link engine's actions), one is picked, the download restarts to the same file.
        AppPrefs.getInstance().codeActions = """[{"actionType":"ADD_LINK","title":"Mirror","link":"${server}img/dl-mirror.png"}]"""
        list.row("Episode 1002 - Server 1").findViewById<View>(R.id.actionButton)!!.performClick()
        waitFor("link picker") { act.supportFragmentManager.findFragmentByTag("download_server")?.view != null }
        val picker = act.supportFragmentManager.findFragmentByTag("download_server") as ServerListFragment
        val links = picker.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("links") { texts(links).any { it.contains("Mirror") } }
        links.getChildAt(0).performClick()
        waitFor("retried download") { texts(list.row("Episode 1002 - Mirror")).containsAll(listOf("100%", "Play")) }
        assertTrue(File(dir, "ep1002.png").length() > 0)
        // The stored row now points at the mirror's URL.
        assertEquals(server + "img/dl-mirror.png", runBlocking { App.database.downloaderDao.getById(failing.videoId) }!!.url)
    }

    @Test
    fun youtubeListsPageAndOpenThePlayerWithRelevantVideos() {
        // Trending: the stand-in serves its 5 items 4 a page.
        val trending = Robolectric.buildActivity(YoutubeVideoListActivity::class.java).setup().get()
        val list = trending.list()
        // The first page fills the list; the screen is tall enough that the scroll listener loads the next.
        waitFor("both pages") { list.adapter!!.itemCount == 5 && texts(list).count { it.endsWith(" views") } == 5 }
        // A title's episode videos.
        val titled = Robolectric.buildActivity(YoutubeVideoListActivity::class.java, Intent().putExtra("anime_title", "Sky Blade")).setup().get()
        waitFor("episode videos") { texts(titled.list()).any { it.startsWith("Sky Blade Chronicles") } }
        assertTrue(texts(titled.list()).none { it.startsWith("Harbor Town") })
        // Tapping a video opens the player screen, which lists the relevant videos (all others, none dropped).
        val holder = titled.list().getChildViewHolder(titled.list().getChildAt(0)) as BindingMultiAdapter<*>.BindingViewHolder
        (holder.binding as YoutubeItemBinding).infoLayout.performClick()
        val intent = shadowOf(titled).nextStartedActivity
        val player = Robolectric.buildActivity(YoutubeVideoPlayerActivity::class.java, intent).setup().get()
        // Four entries are the title's other videos; only the tapped one is left out.
        waitFor("relevant videos") { player.list().adapter!!.itemCount == 4 }
    }

    @Test
    fun updateIsDownloadedAndHandedToTheInstaller() {
        // The app (version code 1) is older than the stand-in's release: its notice is offered.
        val act = fromMore(R.id.checkUpdateLayout, AppUpdateActivity::class.java)
        assertEquals("Version 2: faster start and fixes.", act.findViewById<TextView>(R.id.description)!!.text.toString())
        act.findViewById<View>(R.id.updateButton)!!.performClick()
        waitFor("installer") { shadowOf(act).peekNextStartedActivity() != null }
        // The bar shows 100% before the installer is started.
        assertEquals("100%", act.findViewById<TextView>(R.id.progress_text)!!.text.toString())
        val intent = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The installer reads the APK through a content URI, so it needs the read grant.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val file = File(App.instance.filesDir, "update.apk")
        // The authority must match the provider the app declares; a different one yields a
        // different URI.
        assertEquals(FileProvider.getUriForFile(App.instance, "com.bravitor.app.fileprovider", file), intent.data)
        assertEquals("placeholder apk", file.readText())
    }

    @Test
    fun upToDateAppIsToldSo() {
        // The app at the stand-in's newest version code (data.json's update entry): no update.
        shadowOf(App.instance.packageManager).getInternalMutablePackageInfo(App.instance.packageName).versionCode = 2
        val home = tapMore(R.id.checkUpdateLayout)
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == App.instance.getString(R.string.app_up_to_date) }
        // Nothing was started: only a toast is shown.
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }

    @Test
    fun smallScreensOpen() {
        val restricted = Robolectric.buildActivity(RestrictedActivity::class.java).setup().get()
        assertEquals("Continue", restricted.binding.actionButton.text.toString())
        val web = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("url", "https://links.example/page").putExtra("title", "Page")).setup().get()
        assertEquals("https://links.example/page", shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        // BlankActivity is finishing as soon as setup completes.
        assertTrue(Robolectric.buildActivity(BlankActivity::class.java).setup().get().isFinishing)
        assertFalse(Robolectric.buildActivity(YoutubeWebActivity::class.java, Intent().putExtra("id", "yt001")).setup().get().isFinishing)
    }
}
