/*
 * Shows the episodes of one season. It reads the season and anime ids from the launching intent,
 * fills the list from the local database, then fetches the season from the server, replaces the
 * stored rows and reloads. Every full reload goes through refreshEpisodes, which reads the saved
 * sort order, picks the DAO query, adds a header row, chooses the episode the play button opens,
 * and posts the list to the adapter on the main thread. Typing two or more characters swaps in a
 * database search, and clearing it or tapping the sort header reloads the full list. For users
 * allowed to add episodes, a long press opens a bottom sheet that sends sub or dub notifications
 * or adds a dub episode.
 */
package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.EpisodeAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.EpisodeListBinding
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.formatDisplayTime
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showToast
import com.bravitor.app.helper.toast
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.model.ad.AdSize
import com.bravitor.app.response.EpisodesResponse
import com.bravitor.app.response.isSuccess
import com.bravitor.app.response.showResponseError
import de.mrapp.android.bottomsheet.BottomSheet
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The activity is its own click, text and sorting listener, so onCreate and setupRecyclerView
 * register `this` for all three.
 */
class EpisodeListActivity : BaseActivity(), View.OnClickListener, TextWatcher, EpisodeAdapter.SortingListener {
    private lateinit var binding: EpisodeListBinding

    private val tag: String = javaClass.simpleName
    /**
     * Both ids stay 0 until onCreate reads the extras. titleId is the id passed to
     * getAnimeByMalId.
     */
    private var seasonId = 0
    private var titleId = 0
    /**
     * Filled on ioDispatcher by fetchDataFromDB. When the database has no matching row they stay
     * null, the toolbar titles stay empty, and prepareEpisode falls back to an empty anime title.
     */
    private var animeModel: AnimeModel? = null
    private var seasonModel: SeasonModel? = null
    private var adapter: EpisodeAdapter? = null
    /**
     * Set only by a load with autoSelect that finds episodes. While it is null, the play button
     * does nothing.
     */
    private var selectedEpisode: EpisodeModel? = null

    companion object {
        /**
         * The extra keys must match the ones onCreate reads. Without "season" the activity
         * finishes at once, and a missing "title" reads as 0 through Bundle.getInt.
         */
        fun createIntent(context: Context, seasonId: Int, titleId: Int): Intent {
            val intent = Intent(context, EpisodeListActivity::class.java)
            intent.putExtra("season", seasonId)
            intent.putExtra("title", titleId)
            return intent
        }
    }

    /**
     * Debug mode gets a black toolbar, background and status bar, otherwise dark red on white. The
     * status bar colour is only set from API 21 on. Any exception is recorded rather than thrown,
     * so theming never stops onCreate.
     */
    private fun applyThemeColors() {
        try {
            if (App.instance.isDebugMode) {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
                binding.main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeBlack))
            } else {
                binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorThemeDarkRed))
                binding.main.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (App.instance.isDebugMode) {
                    window.statusBarColor = resources.getColor(R.color.colorThemeBlack)
                } else {
                    window.statusBarColor = resources.getColor(R.color.colorThemeDarkRed)
                }
            }
        } catch (e: Exception) {
            DebugLogHelper.recordException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EpisodeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.applyThemeColors()
        val intent = this.intent
        binding.backButton.setOnClickListener(this)
        binding.fabPlay.setOnClickListener(this)
        binding.removeSearch.setOnClickListener(this)
        binding.search.setOnClickListener(this)
        binding.searchText.addTextChangedListener(this)

        // A null intent and an intent without the "season" extra both end in finish().
        intent?.let {
            if (it.extras?.containsKey("season") == true) {
                this.loadBannerAd()
                this.seasonId = it.extras!!.getInt("season")
                this.titleId = it.extras!!.getInt("title")
                // The adapter must exist before the coroutine below, because loadEpisodesFromDB
                // hands its list to `adapter` and skips the update while it is null.
                setupRecyclerView()

                // The local load finishes before the titles are set, since fetchDataFromDB fills
                // the models they read. Only then is the server asked, so cached episodes show
                // while the request runs.
                lifecycleScope.launch {
                    withContext(ioDispatcher) {
                        fetchDataFromDB(titleId)
                    }
                    binding.animeTitle.text = this@EpisodeListActivity.animeModel?.title
                    binding.seasonTitle.text = this@EpisodeListActivity.seasonModel?.title
                    getEpisodesFromServer()
                }
            } else {
                finish()
            }
        } ?: kotlin.run {
            finish()
        }

    }

    /**
     * Runs on ioDispatcher. The list update inside refreshEpisodes is posted to the main thread by
     * loadEpisodesFromDB.
     */
    private suspend fun fetchDataFromDB(animeId: Int) {
        this.animeModel = App.database.animeDao().getAnimeByMalId(animeId)
        this.seasonModel = App.database.seasonDao().getSeasonById(this.seasonId)
        refreshEpisodes()
    }

    /**
     * The sort order is read from prefs on every call, and any value containing "DESC" in any case
     * selects descending. autoSelect is always true here, so every full reload re-picks the play
     * target and adds the header row.
     */
    private suspend fun refreshEpisodes() {
        val sortOrderPref = App.instance.prefs.sortOrder
        val sortOrderDesc = sortOrderPref.contains("DESC", ignoreCase = true)
        loadEpisodesFromDB(seasonId, sortOrderDesc, true)
    }

    /**
     * Called from main-thread coroutines, because it touches views before and after the network
     * call.
     */
    private suspend fun getEpisodesFromServer() {
        binding.message.visibility = View.GONE

        // The spinner only shows when the list is empty. A list that already has rows, including
        // the header, is refreshed without it.
        if ((adapter?.itemCount ?: 0) < 1) {
            binding.progress.visibility = View.VISIBLE
        }
        val response: EpisodesResponse = safeApi {
            AppApi.getInstance().getSeasonEpisodes(seasonId)
        }
        // On success the season's stored rows are deleted before the new ones are inserted, so
        // episodes dropped on the server do not linger locally.
        if (response.success) {
            App.database.episodeDao().deleteBySeasonId(this.seasonId)
            App.database.episodeDao().insertAll(response.episodeModels)
            refreshEpisodes()
        } else {
            val message = response.msg!!
            // Only an "Invalid season" reply wipes the local rows and the visible list. Any other
            // failure keeps the cached list and shows the network error text.
            if (message.contains("Invalid season", ignoreCase = true)) {
                App.database.episodeDao().deleteBySeasonId(seasonId)
                adapter?.clearEpisodes()
            }
            binding.message.setText(R.string.network_error)
            binding.message.visibility = View.VISIBLE
        }

        binding.progress.visibility = View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Shorter input restores the full list. For example, "a" reloads everything, while "ab"
     * searches for "%ab%".
     */
    override fun afterTextChanged(s: Editable) {
        if (s.toString().length >= 2) {
            search(s.toString())
        } else {
            lifecycleScope.launch {
                refreshEpisodes()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.search -> {
                binding.searchLayout.visibility = View.VISIBLE
                binding.titleLayout.visibility = View.GONE
                binding.searchText.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
            }
            R.id.fabPlay -> {
                selectedEpisode?.let {
                    VideoPlayerActivity.startWithEpisode(this, it)
                }
            }
            R.id.removeSearch -> {
                binding.searchLayout.visibility = View.GONE
                binding.titleLayout.visibility = View.VISIBLE
                // Clearing the text fires afterTextChanged with an empty string, which reloads the
                // full list.
                binding.searchText.setText("")
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
            R.id.backButton -> {
                finish()
            }
            else -> {
            }
        }
    }

    private fun loadBannerAd() {
        if (AdController.isAdAllowed()) {
            AdController.showMoPubBanner(WeakReference(this), AdSize.BANNER, binding.smallBannerContainer)
        }
    }

    private fun search(query: String) {
        // The query is wrapped in % on both sides before it reaches the DAO.
        val q = "%$query%"
        lifecycleScope.launch {
            // Searches typed before setupRecyclerView has run are ignored. The results get no
            // header row and leave selectedEpisode unchanged.
            val currentAdapter = adapter ?: return@launch
            val episodes = searchEpisodesInDb(q)
            currentAdapter.setEpisodes(episodes.map { prepareEpisode(it) }.toMutableList())
        }
    }

    private suspend fun loadEpisodesFromDB(season: Int, desc: Boolean, autoSelect: Boolean) {
        val dao = App.database.episodeDao()
        // A descending sort reads getDownloadedEpisodes and any other sort reads
        // getWatchedEpisodes. The DAO returns a mutable list, so the header row can be inserted
        // into it.
        val episodes: MutableList<EpisodeModel> = if (desc) dao.getDownloadedEpisodes(season)
        else dao.getWatchedEpisodes(season)

        // With no rows the message is posted to the main thread and the method returns before the
        // adapter or selectedEpisode change.
        if (episodes.size == 0) {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.message.setText(this@EpisodeListActivity.getString(R.string.video_will_be_available_soon))
                binding.message.visibility = View.VISIBLE
            }

            return
        }

        if (autoSelect) {
            // The selection is taken before the header is inserted at index 0, so it is always a
            // real episode: the first row in descending order, the last otherwise.
            selectedEpisode = if (desc) episodes.first() else episodes.last()
            // header row that hosts the sorting control
            episodes.add(
                0, EpisodeModel().also { model ->
                    model.postType = 1
                    model.seasonId = selectedEpisode!!.seasonId
                }
            )
        }

        // Posted to the main thread, because this method can run on ioDispatcher when called from
        // fetchDataFromDB.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.message.visibility = View.GONE
            adapter?.setEpisodes(episodes.map { prepareEpisode(it) }.toMutableList())
        }
    }

    override fun onPause() {
        super.onPause()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.main.windowToken, 0)
    }

    /**
     * The list is cleared first, then refreshEpisodes reads the sort order from prefs again and
     * rebuilds it.
     */
    override fun onSortingClicked(v: View) {
        adapter?.clearEpisodes()
        lifecycleScope.launch {
            refreshEpisodes()
        }
    }

    private suspend fun searchEpisodesInDb(query: String): List<EpisodeModel> {
        val dao = App.database.episodeDao()
        return dao.getEpisodesByAnimeAndTitle(seasonId, query)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = EpisodeAdapter(this@EpisodeListActivity)
        adapter?.setSortingListener(this)
        binding.recyclerView.adapter = adapter
        adapter?.setItemLongClickListener(object : EpisodeAdapter.ItemLongClickListener {
            override fun onItemLongClick(position: Int, episodeModel: EpisodeModel) {
                val user = App.instance.user
                // A null user, or one for whom canAddEpisode is false, gets no menu on long press.
                if (user?.canAddEpisode() == true) {
                    openEpisodeMenuBottomSheet(this@EpisodeListActivity, episodeModel)
                }
            }
        })
    }

    /**
     * Mutates the model in place and returns the same object. Missing title and image are filled
     * from animeModel, and both release dates are formatted to display strings, or null when the
     * date is null.
     */
    private fun prepareEpisode(episodeModel: EpisodeModel): EpisodeModel {
        if (episodeModel.animeTitle.isBlank()) {
            episodeModel.animeTitle = animeModel?.title ?: ""
        }
        if (episodeModel.animeImage.isNullOrBlank()) {
            episodeModel.animeImage = animeModel?.image
        }
        episodeModel.dubReleaseDateStr = episodeModel.dubReleaseDate?.formatDisplayTime()
        episodeModel.videoReleaseDateStr = episodeModel.videoReleaseDate?.formatDisplayTime()
        return episodeModel
    }

    private fun openEpisodeMenuBottomSheet(context: Context, episode: EpisodeModel) {
        val menu: BottomSheet.Builder = if (App.instance.isDebugMode) {
            BottomSheet.Builder(context, R.style.BottomSheet)
        } else {
            BottomSheet.Builder(context)
        }

        // Item ids drive the click handler: 0 sends a sub notification, 1 a dub notification
        // (offered only when videoDub is 1), and 2 adds a dub episode.
        menu.addItem(0, "Send SUB Notification")
        if (episode.videoDub == 1) {
            menu.addItem(1, "Send DUB Notification")
        } else {
            menu.addItem(2, "Add DUB Episode")
        }
        // menuItem is the Long id passed to the listener, matching the ids given to addItem above.
        menu.setOnItemClickListener(AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, _: Int, menuItem: Long ->
            if (menuItem == 0L || menuItem == 1L) {
                lifecycleScope.launch {
                    showLoader(binding.main, "Sending Notification Please wait!")
                    val response = safeApi {
                        AppApi.getInstance().sendNotification(episode.videoId, if (menuItem == 0L) "sub" else "dub")
                    }
                    if (response.isSuccess) {
                        this@EpisodeListActivity.showToast("Notification sent!")
                    } else {
                        response.showResponseError()
                    }
                    hideLoader(binding.main)
                }
            } else if (menuItem == 2L) {
                // Episode number 1 is rejected with a toast before any request is made.
                if (episode.episodeNumber == 1) {
                    this@EpisodeListActivity.toast("can't make first episode dub from app. Make sure first you added from web and make dub from web.", 1)
                    return@OnItemClickListener
                }
                lifecycleScope.launch {
                    showLoader(binding.main, "Updating Dub Episode!")
                    val response = safeApi {
                        AppApi.getInstance().addDub(episode.videoId)
                    }
                    // The server list is reloaded whether or not addDub succeeded, and the loader
                    // stays up until both calls finish.
                    getEpisodesFromServer() // refresh episodes
                    if (response.isSuccess) {
                        this@EpisodeListActivity.showToast("Episode dub added!")
                    } else {
                        response.showResponseError()
                    }
                    hideLoader(binding.main)
                }
            }
        }).create().show()
    }
}
