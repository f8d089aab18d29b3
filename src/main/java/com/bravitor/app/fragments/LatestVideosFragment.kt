/*
 * Shows the episode list of one anime inside DetailActivity, with endless scrolling, ascending or
 * descending sort, season and episode search, and a resume banner. The first page is not fetched
 * here: it arrives with the host activity's detail LiveData and is shown by onAnimeDetailLoaded
 * and showEpisodes. Later pages come from loadVideosApi, which asks the api for the episodes after
 * the videoId in lastVideoId. isLoading, lastVideoId, sortOrder and the adapter are shared by the
 * scroll listener, the sort menu, the clear button and the search. Search replaces the list and
 * leaves isLoading set, so scrolling loads nothing until clear or a sort change reloads the first
 * page.
 */
package com.bravitor.app.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.adapter.BindingMultiAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.FragmentLatestBinding
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.EndlessScrollListener
import com.bravitor.app.helper.formatEpisodeDates
import com.bravitor.app.helper.observeOnce
import com.bravitor.app.helper.setTimeText
import com.bravitor.app.helper.showFragmentToast
import com.bravitor.app.helper.showToastMessage
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.VideoHistoryItem
import com.bravitor.app.response.DataResponse
import com.bravitor.app.response.EpisodesResponse
import kotlinx.coroutines.launch
import timber.log.Timber

class LatestVideosFragment : BaseFragment() {

    private var _binding: FragmentLatestBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    /**
     * Filled from the fragment arguments; fillAnimeInfo copies the title and image into every
     * episode shown.
     */
    private var animeId = 0
    private var animeTitle = ""
    private var animeImage: String? = null

    private var episodeAdapter: BindingMultiAdapter<EpisodeModel>? = null

    /**
     * Paging cursor: the videoId of the last episode shown, sent with each page request. Zero is
     * used for a first load. For example, if a page ends with videoId 812, the next request passes
     * 812.
     */
    private var lastVideoId = 0
    private val pageSize = 15
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Starts true so the scroll listener cannot start a page load before the detail data has
     * arrived and set it to false.
     */
    private var isLoading = true
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Sent to the api as-is. The sort menu only switches it between "asc" and "desc".
     */
    private var sortOrder: String = "desc"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLatestBinding.inflate(inflater, container, false)

        val args = arguments

        // 6 is the item layout's binding variable id
        episodeAdapter = BindingMultiAdapter<EpisodeModel>(R.layout.small_video_item_layout, 6)
        episodeAdapter?.setItemClickListener(EpisodeClickListener())

        // In debug mode the dropdown icon is tinted white.
        if (App.instance.isDebugMode) {
            binding.dropDown.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white), PorterDuff.Mode.SRC_IN)
        }

        layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = layoutManager
        scrollListener = object : EndlessScrollListener(layoutManager!!) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Scroll events that arrive while a request is running are dropped rather than
                // queued.
                if (!isLoading) {
                    // Posting runs the load after the current scroll callback returns, so the
                    // adapter is not changed while RecyclerView is dispatching the scroll.
                    binding.recyclerView.post { loadVideosApi() }
                }
            }
        }
        binding.recyclerView.adapter = episodeAdapter
        binding.recyclerView.addOnScrollListener(scrollListener!!)
        // A key that is missing from the arguments leaves that field at its default: id 0, an
        // empty title or a null image.
        if (args != null) {
            if (args.containsKey("anime")) {
                animeId = args.getInt("anime")
            }
            if (args.containsKey("anime_title")) {
                animeTitle = args.getString("anime_title", null)
            }
            if (args.containsKey("anime_image")) {
                animeImage = args.getString("anime_image", null)
            }
        }

        // Sort button click listener
        binding.sorting.setOnClickListener { view ->
            showSortMenu(view)
        }

        binding.searchButton.setOnClickListener {
            onSearchClicked(it)
        }

        // Clear button listener
        binding.clearButton.setOnClickListener {
            onClearClicked(it)
        }

        // Wait for anime detail data to load
        (activity as DetailActivity).detailLiveData.observeOnce(this) {
            onAnimeDetailLoaded(it)
        }
        return binding.root
    }

    // Load videos with pagination support
    private fun loadVideosApi(firstLoad: Boolean = false) {
        // Set before launching, so any onLoadMore that arrives before the coroutine runs is
        // rejected at once.
        isLoading = true
        lifecycleScope.launch {
            // A first load resets the cursor and empties the list, so the request starts from the
            // beginning in the current sort order.
            if (firstLoad) {
                lastVideoId = 0
                episodeAdapter?.clearItems()
            }

            // Placeholder row. removeLastItem below removes it, so nothing else may be appended
            // while the request runs.
            episodeAdapter?.addLoadingItem()

            // Call API with pagination and sorting
            val apiResponse = try {
                // The !! turns a null response into an exception, which falls through to the
                // generic 503 branch below.
                AppApi.getInstance().getAnimeVideos(animeId, lastVideoId, pageSize, sortOrder)!!
            } catch (ex: Exception) {
                Timber.e(ex, "Extensions#safeApi")
                val msg = ex.message.orEmpty()
                // On a certificate failure, a false result from App.fetchCer(true) gives a 503 at
                // once. Otherwise the service is rebuilt and the same page is asked for once more,
                // and a failed retry also becomes a 503. The exception is recorded only while the
                // network is available.
                if (msg.contains("java.security.cert.CertPathValidatorException")) {
                    // Certificate failure: check the connection, reset the api and retry once
                    if (!App.fetchCer(true)) {
                        EpisodesResponse().apply {
                            errorCode = 503
                            this.msg = "Error connecting to server!"
                        }
                    } else {
                        AppApi.createService()
                        val retryResult = runCatching {
                            AppApi.getInstance().getAnimeVideos(animeId, lastVideoId, pageSize, sortOrder)!!
                        }
                        if (AppHelper.isNetworkAvailable()) {
                            DebugLogHelper.recordException(ex)
                        }
                        retryResult.getOrNull() ?: EpisodesResponse().apply {
                            errorCode = 503
                            this.msg = "Some thing went wrong please try again later!"
                        }
                    }
                } else if (msg.endsWith(" was cancelled", true) ||
                    msg.endsWith("Coroutine was cancelled", true) ||
                    msg.endsWith("was cancelled; job", true)) {
                    EpisodesResponse().apply {
                        errorCode = 499
                        this.msg = ""
                    }
                } else {
                    if (AppHelper.isNetworkAvailable()) {
                        DebugLogHelper.recordException(ex)
                    }
                    EpisodesResponse().apply {
                        errorCode = 503
                        this.msg = "Some thing went wrong please try again later!"
                    }
                }
            }

            // Remove loader placeholder and add items if api was success
            episodeAdapter?.removeLastItem()
            // On any failure the list stays as it was, and isLoading is reset below so a later
            // scroll can try again.
            if (apiResponse.success) {
                // Save last videoId
                apiResponse.episodeModels.lastOrNull()?.also { model ->
                    lastVideoId = model.videoId
                }

                apiResponse.episodeModels.forEach {
                    formatEpisodeDates(it)
                }
                val items = apiResponse.episodeModels.map {
                    fillAnimeInfo(it)
                }
                // After a first load the list was already cleared, so the page replaces it;
                // otherwise the page is added after the rows already shown.
                if (firstLoad) {
                    episodeAdapter?.setItems(items)
                } else {
                    episodeAdapter?.appendItems(items)
                }
            }

            // Reset only after the response is handled, which keeps at most one page request
            // running from the scroll listener.
            isLoading = false
        }
    }

    /**
     * Changes the model in place. The title is always replaced, but the image only when the
     * episode has none. For example, an episode with image "" gets the fragment's animeImage.
     */
    private fun fillAnimeInfo(model: EpisodeModel): EpisodeModel {
        model.animeTitle = animeTitle
        if (model.animeImage.isNullOrBlank()) {
            model.animeImage = animeImage
        }
        return model
    }

    // Show sort options menu
    private fun showSortMenu(view: View) {
        val popup = PopupMenu(context, view)
        popup.menuInflater.inflate(R.menu.sorting_menu, popup.menu)
        popup.show()

        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.ascending -> {
                    // Update sort order and reload videos
                    if (sortOrder != "asc") {
                        sortOrder = "asc"
                        loadVideosApi(firstLoad = true)
                    }
                    binding.sortingText.text = context?.getString(R.string.ascending)
                }
                R.id.descending -> {
                    // Update sort order and reload videos
                    if (sortOrder != "desc") {
                        sortOrder = "desc"
                        loadVideosApi(firstLoad = true)
                    }
                    binding.sortingText.text = context?.getString(R.string.descending)
                }
            }
            true
        }
    }

    private fun onSearchClicked(view: View) {
        // Read season and episode numbers
        val seasonNo = binding.seasonNo.text.toString().toIntOrNull()
        val episodeNo = binding.episodeNo.text.toString().toIntOrNull()

        // Validate input
        if (seasonNo == null && episodeNo == null) {
            // A search needs at least one of the two numbers; with neither, no request is made.
            showFragmentToast("Please enter at least season no or episode no!")
            return
        }

        // Call searchVideo API
        searchVideo(episodeNo, seasonNo)
    }

    private fun onClearClicked(view: View) {
        // Clear input fields
        binding.seasonNo.text = null
        binding.episodeNo.text = null

        // Reload videos
        loadVideosApi(firstLoad = true)
    }

    private fun onAnimeDetailLoaded(detailResult: Result<DetailActivity.AnimeDetail>) {
        Timber.d("anime detail data loaded: $detailResult")
        // Paging is unlocked whether the detail load succeeded or failed.
        isLoading = false
        if (detailResult.isSuccess) {
            detailResult.getOrThrow().let {
                binding.message.visibility = View.GONE
                showEpisodes(it.episodes, it.history)
            }
        } else {
            // Falls back to a fixed message when the exception is missing or has no message.
            val msg = detailResult.exceptionOrNull()?.message ?: "Something Went Wrong Please try again later!"
            showToastMessage(msg, Toast.LENGTH_LONG)
            binding.message.text = msg
            binding.message.visibility = View.VISIBLE
        }
    }

    private fun showEpisodes(list: List<EpisodeModel>, history: List<VideoHistoryItem>) {
        // The first history entry is treated as the last watched video. A seasonType of 2 is
        // labelled as a movie, using the season number.
        if (history.isNotEmpty()) {
            history.firstOrNull()?.let { lastWatched ->
                binding.apply {
                    topResumeLayout.visibility = View.VISIBLE
                    lastWatchTitle.text = if (lastWatched.seasonType == 2) "Last watched: Movie ${lastWatched.seasonNumber}" else "Last watched: S${lastWatched.seasonNumber} EP${lastWatched.episodeNumber}"
                    // If the history time fails to parse, the timestamp text is left unchanged.
                    try {
                        setTimeText(lastWatchTimestamp, AppHelper.parseDateTimeLocal(lastWatched.watchHistoryTime).time)
                    } catch (ex: Exception) {}
                    topResumeLayout.setOnClickListener { view -> openLastWatchedVideo(lastWatched, view) }
                }
            }
        }
        episodeAdapter?.clearItems()

        // The cursor is taken from the last episode of the detail list, so the first scroll load
        // continues after it.
        list.lastOrNull()?.also { model ->
            lastVideoId = model.videoId
        }

        list.forEach {
            formatEpisodeDates(it)
        }
        episodeAdapter?.setItems(list.map {
            fillAnimeInfo(it)
        })
        // An empty list shows the "available soon" message in place of rows.
        if ((episodeAdapter?.itemCount) == 0) {
            binding.message.setText(R.string.video_will_be_available_soon)
            binding.message.visibility = View.VISIBLE
        }
        // Resets the endless-scroll counters so that later page loads are counted from this list.
        scrollListener?.resetState()
    }

    private fun openLastWatchedVideo(videoHistoryItem: VideoHistoryItem, view: View) {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.let { VideoPlayerActivity.start(it, videoHistoryItem.videoId) }
    }

    // Search video using API
    private fun searchVideo(episodeNo: Int?, seasonNo: Int?) {
        // isLoading is not reset when the search ends, which keeps scroll loads from appending
        // pages to the search results.
        isLoading = true
        episodeAdapter?.clearItems()

        episodeAdapter?.addLoadingItem()

        lifecycleScope.launch {
            // Call search API
            val apiResponse = try {
                // Search sends neither the cursor nor the sort order and returns a single result
                // set.
                AppApi.getInstance().searchVideos(animeId, episodeNo, seasonNo)!!
            } catch (ex: Exception) {
                Timber.e(ex, "Extensions#safeApi")
                val msg = ex.message.orEmpty()
                if (msg.contains("java.security.cert.CertPathValidatorException")) {
                    // Certificate failure: check the connection, reset the api and retry once
                    if (!App.fetchCer(true)) {
                        DataResponse<List<EpisodeModel?>?>().apply {
                            errorCode = 503
                            this.msg = "Error connecting to server!"
                        }
                    } else {
                        AppApi.createService()
                        val retryResult = runCatching {
                            AppApi.getInstance().searchVideos(animeId, episodeNo, seasonNo)!!
                        }
                        if (AppHelper.isNetworkAvailable()) {
                            DebugLogHelper.recordException(ex)
                        }
                        retryResult.getOrNull() ?: DataResponse<List<EpisodeModel?>?>().apply {
                            errorCode = 503
                            this.msg = "Some thing went wrong please try again later!"
                        }
                    }
                } else if (msg.endsWith(" was cancelled", true) ||
                    msg.endsWith("Coroutine was cancelled", true) ||
                    msg.endsWith("was cancelled; job", true)) {
                    DataResponse<List<EpisodeModel?>?>().apply {
                        errorCode = 499
                        this.msg = ""
                    }
                } else {
                    if (AppHelper.isNetworkAvailable()) {
                        DebugLogHelper.recordException(ex)
                    }
                    DataResponse<List<EpisodeModel?>?>().apply {
                        errorCode = 503
                        this.msg = "Some thing went wrong please try again later!"
                    }
                }
            }

            episodeAdapter?.removeLastItem()
            // Null data gives an empty list. A failed response shows a toast and leaves the list
            // empty, and this includes the 499 cancellation case.
            if (apiResponse.success) {
                @Suppress("UNCHECKED_CAST")
                val items = (apiResponse.data as List<EpisodeModel>?)?.also { items ->
                    items.forEach {
                        formatEpisodeDates(it)
                    }
                }?.map { fillAnimeInfo(it) } ?: emptyList()
                episodeAdapter?.setItems(items)
            } else {
                showFragmentToast("Something went wrong please try again later!")
            }
            // Paging stays blocked while the results are shown; clearing the search or changing the
            // sort order loads the first page again and releases it.
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropped here so the fragment does not hold on to its views after it is destroyed.
        _binding = null
    }
}
