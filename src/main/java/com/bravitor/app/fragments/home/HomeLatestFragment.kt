/*
 * Shows a scrolling list of recent episodes, narrowed to dubbed ones when the fragment arguments
 * contain a "dub" key. On creation it first fills the list from the local database cache, then
 * requests the first page from AppApi. A successful first page replaces the list and rewrites the
 * cache. Scrolling near the end makes EndlessScrollListener add a loading row and fetch the next
 * page at the offset held in page. The loading flag is shared by the scroll callback, the swipe
 * reload and the fetch coroutine, so only one load-more runs at a time and a failure knows whether
 * a loading row must be removed.
 */
package com.bravitor.app.fragments.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.BaseActivity
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.adapter.BindingMultiAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.EpisodeWallBaseBinding
import com.bravitor.app.databinding.FragmentUpcomingBinding
import com.bravitor.app.fragments.MoPubAdFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.EndlessScrollListener
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.formatEpisodeWallDates
import com.bravitor.app.helper.showFragmentToast
import com.bravitor.app.model.EpisodeWallModel
import com.bravitor.app.response.EpisodesWallResponse
import com.bravitor.app.response.showResponseError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeLatestFragment : MoPubAdFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var binding: FragmentUpcomingBinding? = null
    private var adapter: BindingMultiAdapter<EpisodeWallModel>? = null
    private var scrollListener: EndlessScrollListener? = null
    /**
     * True while a loading row is in the list and its request is pending; cleared at the end of
     * every fetch, whether it succeeded or failed.
     */
    private var loading = false
    /**
     * An item offset, not a page index: a successful first load sets it to pageSize, and each
     * successful load-more adds pageSize again, e.g. 20, then 40, then 60.
     */
    private var page = 0
    private val pageSize = 20
    /**
     * Set in onDetach and cleared in onAttach; a failed refresh resets the scroll listener only
     * when this is set.
     */
    private var detached = false
    private var dubbed = false

    companion object {
        private val TAG = HomeLatestFragment::class.java.simpleName
    }

    override fun onRefresh() {
        fetchEpisodes(pageSize, true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        detached = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_latest_home, container, false)
        // Only the presence of the key matters, not its value.
        if(arguments?.containsKey("dub") == true) {
            dubbed = true
        }
        binding = FragmentUpcomingBinding.bind(view)
        setupAdapter()

        // Cached rows appear before the network answers; the refresh fetch below replaces them
        // once it succeeds.
        lifecycleScope.launch {
            binding?.swipeLayout?.isRefreshing = true
            val history: List<EpisodeWallModel> = loadFromDb()
            Timber.d("history; ${history.size}, $history")
            if(history.isNotEmpty()) {
                history.forEach { formatEpisodeWallDates(it) }
                adapter?.setItems(history)
            }
            fetchEpisodes(pageSize, true)
        }
        return view
    }

    private fun fetchEpisodes(size: Int, refresh: Boolean) {
        if(refresh) {
            binding?.swipeLayout?.isRefreshing = true
        }

        lifecycleScope.launch {
            // A refresh asks for offset 0 but keeps page, so a failed refresh leaves load-more where it was.
            val response = fetchRecent(size, if (refresh) 0 else page)
            // On failure a loading row is removed only if one was added, by onLoadMore or
            // reloadEpisodes.
            if(!response.success) {
                if (loading) {
                    adapter?.removeLastItem()
                }
                // 499 is the code fetchRecent returns for a cancelled request, so cancellation
                // shows no toast.
                if(response.errorCode != 499) {
                    showFragmentToast(App.getInstance().getString(R.string.network_error))
                }
                // Resetting after a failed load-more lets the same scroll position trigger
                // onLoadMore again.
                if (!refresh || detached) {
                    scrollListener?.resetState()
                }
            } else {
                handleEpisodes(response, refresh, size)
            }

            // Runs after both success and failure, so the spinner always stops and the next
            // load-more is allowed.
            binding?.swipeLayout?.isRefreshing = false
            loading = false
        }
    }

    /**
     * Does not rethrow: every exception becomes a response with errorCode 503, or 499 for
     * cancellation.
     */
    private suspend fun fetchRecent(size: Int, offset: Int): EpisodesWallResponse {
        return try {
            val dub = if(dubbed) 1 else 0
            // The !! turns a null API result into an exception, which ends in the 503 response.
            AppApi.getInstance().getRecentVideos(offset, size, dub)!!
        } catch (e: Exception) {
            Timber.e(e, "Extensions#safeApi")

            // For a certificate path error, App.fetchCer(true) is tried first; if it returns false
            // the call fails at once with 503.
            if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                if (!App.fetchCer(true)) {
                    return EpisodesWallResponse().apply {
                        errorCode = 503
                        msg = "Error connecting to server!"
                    }
                }

                // Rebuilds the API service and tries the request exactly once more; if that retry
                // throws too, the 503 response below is returned.
                AppApi.createService(false)
                val retry = runCatching {
                    val dub = if(dubbed) 1 else 0
                    AppApi.getInstance().getRecentVideos(offset, size, dub)!!
                }
                if(AppHelper.isNetworkAvailable()) { DebugLogHelper.recordException(e) }
                return retry.getOrNull() ?: EpisodesWallResponse().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                }
            }

            // Cancellation is recognised only by these fragments of the exception message,
            // compared without regard to case.
            if(e.message?.let { arrayOf(" was cancelled", "Coroutine was cancelled", "was cancelled; job").any { l -> it.contains(l, ignoreCase = true) } } == true) {
                return EpisodesWallResponse().apply {
                    errorCode = 499
                    msg = ""
                }
            }

            if(AppHelper.isNetworkAvailable()) { DebugLogHelper.recordException(e) }
            EpisodesWallResponse().apply {
                errorCode = 503
                msg = "Some thing went wrong please try again later!"
            }
        }
    }

    /**
     * newpage receives the requested size, so page advances by item count, not by one.
     */
    private fun handleEpisodes(response: EpisodesWallResponse, firstRun: Boolean, newpage: Int) {
        Timber.d("handleEpisodesResponse")

        if(response.success) {
            val epsodesList: List<EpisodeWallModel> = response.episodeModelList
            Timber.d("handleEpisodesResponse: success: epsodesList: ${epsodesList.size}, firstRun: $firstRun")
            //add items

            if (firstRun) {
                // A fresh first page resets the offset, the scroll listener and the list together,
                // so later load-mores continue from this page.
                page = newpage
                scrollListener?.resetState()
                if(adapter!!.itemCount > 0) {
                    adapter!!.clearItems()
                }

                //save to local
                GlobalScope.launch(BaseActivity.ioDispatcher) {
                    Timber.d("start launch IO add episodesWall")
                    val dao =  App.database.episodeWallDao()
                    // deleteById gets 1 for the dubbed list and 0 otherwise, the same value the
                    // dubbed items get as type before insertAll.
                    if(dubbed) {
                        dao.deleteById(1)
                        epsodesList.forEach { it.type = 1 }
                    } else {
                        dao.deleteById(0)
                    }
                    dao.insertAll(epsodesList)
                    Timber.d("start launch IO all inserted: {${epsodesList.size}}")
                }

                epsodesList.forEach { formatEpisodeWallDates(it) }
                adapter?.setItems(epsodesList)
            } else {
                epsodesList.forEach { formatEpisodeWallDates(it) }
                // Drops the loading row added by onLoadMore before the new items are appended.
                adapter?.removeLastItem()
                page += newpage
                adapter?.appendItems(epsodesList)
            }
        } else {
            if (loading) {
                adapter?.removeLastItem()
            }
            response.showResponseError()
            if (!firstRun || detached) {
                scrollListener?.resetState()
            }
        }
    }

    private suspend fun loadFromDb(): List<EpisodeWallModel> {
        Timber.d("loadFromDB")
        val dao = App.database.episodeWallDao()
        // Dubbed mode reads with getLatest, the normal mode with getAll.
        return if(dubbed) dao.getLatest() else dao.getAll()
    }

    private fun setupAdapter() {
        // The row layout depends on App.isRestricted.
        adapter = object : BindingMultiAdapter<EpisodeWallModel>(if(App.isRestricted) R.layout.big_video_item_layout else R.layout.home_fragment_video_item_no_image, 6) {
            override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                if(holder.binding is EpisodeWallBaseBinding)
                    (holder.binding as EpisodeWallBaseBinding).rootLayout.setOnClickListener {
                        onDetailClick(holder)
                    }

                holder.itemView.setOnClickListener { onVideoClick(holder) }
            }

            private fun onDetailClick(holder: BindingViewHolder) {
                val position = toOriginalPosition(holder.adapterPosition)

                // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to a
                // position.
                if (position == -1 || (itemCount <= position)) {
                    return
                }
                val item = this.getItem(position) ?: return
                lifecycleScope.launch {
                    activity?.let {
                        startActivity(DetailActivity.createIntent(it, item.animeId))
                    }
                }
            }

            private fun onVideoClick(holder: BindingViewHolder) {
                val position = toOriginalPosition(holder.adapterPosition)
                // A position outside the current items triggers a full rebind instead of opening
                // the player.
                if (position >= itemCount || position == -1) {
                    notifyDataSetChanged()
                    return
                }

                val model = getItem(position) ?: return
                startActivity(VideoPlayerActivity.createWallIntent(requireActivity(), model, dubbed))
            }
        }

        val layoutManager = LinearLayoutManager(activity)
        binding!!.swipeLayout.setOnRefreshListener {
            Timber.d("setOnRefreshListener")
            // Posting defers the reload until the RecyclerView is outside its current pass, so the
            // adapter is not changed in the middle of it.
            binding!!.recyclerView.post { reloadEpisodes() }
        }
        binding!!.recyclerView.layoutManager = layoutManager

        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Posting keeps the adapter change out of the scroll callback; the loading check
                // inside stops a second request while one is pending.
                binding?.recyclerView?.post {
                    if(!loading) {
                        loading = true
                        adapter?.addLoadingItem()
                        fetchEpisodes(pageSize,false)
                    }
                }
            }
        }

        binding?.recyclerView?.addOnScrollListener(scrollListener!!)

        // When ads are allowed, the recycler and adapter go to setupAds instead of the adapter
        // being set directly.
        if(AdController.isAdAllowed()) {
            setupAds(binding!!.recyclerView, adapter!!)
        } else {
            binding?.recyclerView?.adapter = adapter
        }
    }

    private fun reloadEpisodes() {
        // Marked as loading so a failed reload takes its loading row away again.
        loading = true
        adapter?.addLoadingItem()
        fetchEpisodes(pageSize,true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later coroutine steps reach the view only through safe calls on binding, so after this
        // they do nothing to the view.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Read when a refresh fails, to decide whether the scroll listener is reset.
        detached = true
    }
}
