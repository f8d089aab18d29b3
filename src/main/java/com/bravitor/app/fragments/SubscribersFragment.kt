/*
 * Shows the signed-in user's subscription feed: a horizontal list of subscribed anime observed
 * from the view model, and a vertical, paged list of recent episodes fetched from the API. When
 * the view is built, the cached wall is read from the database and shown, then offset 0 is
 * fetched, which replaces both the adapter contents and the cache. Scrolling near the end adds a
 * loading row and fetches the next page at loadedEpisodeCount. fetchInProgress keeps fetches from
 * overlapping. updateEmptyState picks between the sign-in prompt, the empty-content prompt and the
 * lists, and emptyStateShown decides what the action button does.
 */
package com.bravitor.app.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.activities.DetailActivity
import com.bravitor.app.activities.HomeActivity
import com.bravitor.app.activities.LoginActivity
import com.bravitor.app.activities.VideoPlayerActivity
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.EpisodeWallBaseBinding
import com.bravitor.app.databinding.FragmentSubscriberBinding
import com.bravitor.app.databinding.ProgressBaseBinding
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.EndlessScrollListener
import com.bravitor.app.helper.formatEpisodeWallDates
import com.bravitor.app.helper.showFragmentToast
import com.bravitor.app.helper.startActivityForResultSafe
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeBaseModel
import com.bravitor.app.model.EpisodeWallModel
import com.bravitor.app.response.EpisodesWallResponse
import com.bravitor.app.response.isSuccess
import com.bravitor.app.response.showResponseError
import com.bravitor.app.room.AnimeDetailViewModel
import timber.log.Timber
import kotlinx.coroutines.launch

class SubscribersFragment : BaseFragment(), View.OnClickListener {
    /**
     * Backing field for binding. The getter below throws while this is null, so suspending code
     * checks _binding before touching views.
     */
    private var _binding: FragmentSubscriberBinding? = null
    private var episodeAdapter: BindingBaseAdapter<EpisodeWallModel>? = null
    private val viewModel: AnimeDetailViewModel by viewModels()
    /**
     * Offset for the next page. For example, a refresh returning 20 items sets it to 20, and a
     * following page of 20 makes it 40, so the next load-more requests offset 40.
     */
    private var loadedEpisodeCount = 0
    /**
     * Read by onClick: true opens search and false opens login. Only the empty-content branch sets
     * it true, the logged-out branch sets it false, and the list branch leaves it unchanged.
     */
    private var emptyStateShown = false
    /**
     * Set and cleared only by getEpisodes. The load-more listener reads it so it does not add a
     * second loading row or start a parallel request.
     */
    private var fetchInProgress = false

    /**
     * Kept as one instance so observeAnimes can remove and re-add the same observer. animeAdapter
     * is null-checked because it is created later, in onCreateView.
     */
    private val animeListObserver = Observer<List<AnimeModel>> { list ->
        list?.let { animeAdapter?.updateItems(it) }
    }
    private var animeAdapter: BindingBaseAdapter<AnimeModel>? = null

    private val binding: FragmentSubscriberBinding get() = _binding!!

    /**
     * Returns early when detached, because the binding and getString need an attached fragment.
     */
    private fun updateEmptyState() {
        if (activity == null || !isAdded) {
            return
        }
        val user = App.getInstance().user
        if (user == null) {
            binding.messageText.visibility = View.VISIBLE
            binding.messageText.setText(R.string.need_to_login)
            binding.actionButton.setText(R.string.sigh_in)
            binding.actionButton.visibility = View.VISIBLE
            emptyStateShown = false
            binding.swipeLayout.visibility = View.GONE
            return
        }
        // Both adapters must report 0. If either adapter is null, its comparison is false and the
        // content is not treated as empty.
        val emptyContent = episodeAdapter?.itemCount == 0 && animeAdapter?.itemCount == 0
        // The empty message is suppressed while the refresh spinner is on, so it is not shown
        // before the first fetch finishes.
        if (emptyContent && !binding.swipeLayout.isRefreshing) {
            binding.swipeLayout.visibility = View.VISIBLE
            binding.actionButton.text = getString(R.string.animes)
            binding.actionButton.visibility = View.VISIBLE
            binding.messageText.visibility = View.VISIBLE
            binding.messageText.setText(R.string.add_item)
            emptyStateShown = true
        } else {
            binding.swipeLayout.visibility = View.VISIBLE
            binding.messageText.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
        }
    }

    private fun observeAnimes() {
        // With no user, -1 is passed to the view model as the user id.
        val userId = App.getInstance().user?.userId ?: -1
        val data = viewModel.observeAnimes(userId)
        // Removing first keeps the observer from being registered twice when this runs again after
        // login.
        data.removeObserver(animeListObserver)
        data.observe(viewLifecycleOwner, animeListObserver)
    }

    /**
     * Catches every Exception and turns it into a response object with errorCode and msg set, so
     * callers get a response instead of an exception.
     */
    private suspend fun fetchEpisodesWall(offset: Int): EpisodesWallResponse {
        return try {
            AppApi.getInstance().getSubscribedRecentVideos(offset)!!
        } catch (e: Exception) {
            Timber.e(e, "Extensions#safeApi")
            // The failure is classified by matching text in the exception message, not by
            // exception type.
            if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                // Certificate validation failed: refresh certificates, rebuild the service and retry once
                if (!App.fetchCer(true)) {
                    EpisodesWallResponse::class.java.newInstance().apply {
                        errorCode = 503
                        msg = "Error connecting to server!"
                    }
                } else {
                    // The service is rebuilt before the single retry. Any exception from the retry
                    // is captured by runCatching and replaced by a 503 response.
                    AppApi.createService()
                    val result = runCatching {
                        AppApi.getInstance().getSubscribedRecentVideos(offset)!!
                    }
                    // The original exception is recorded only when the network is reported
                    // available.
                    if (AppHelper.isNetworkAvailable) {
                        DebugLogHelper.recordException(e)
                    }
                    result.getOrNull() ?: EpisodesWallResponse::class.java.newInstance().apply {
                        errorCode = 503
                        msg = "Some thing went wrong please try again later!"
                    }
                }
            } else if (e.message?.contains(" was cancelled", true) == true
                || e.message?.contains("Coroutine was cancelled", true) == true
                || e.message?.contains("was cancelled; job", true) == true
            ) {
                // Messages that look like coroutine cancellation map to errorCode 499 with an
                // empty msg and are not recorded.
                EpisodesWallResponse::class.java.newInstance().apply {
                    errorCode = 499
                    msg = ""
                }
            } else {
                if (AppHelper.isNetworkAvailable) {
                    DebugLogHelper.recordException(e)
                }
                EpisodesWallResponse::class.java.newInstance().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                }
            }
        }
    }

    /**
     * With clear = true, the list, the count and the database cache are all replaced. With clear =
     * false, the next page is appended to the list only.
     */
    private suspend fun getEpisodes(clear: Boolean) {
        // Returns without setting fetchInProgress, so a skipped call leaves the spinner and any
        // loading row as they are.
        if (_binding == null || fetchInProgress) return
        if (App.getInstance().user == null) return
        fetchInProgress = true
        if (clear) {
            binding.swipeLayout.isRefreshing = true
        }

        // A refresh asks for offset 0 but keeps the count, so a failed refresh leaves load-more where it was.
        val response = fetchEpisodesWall(if (clear) 0 else loadedEpisodeCount)
        if (!response.isSuccess) {
            // On failure the list, loadedEpisodeCount and the cache are left untouched.
            response.showResponseError()
        } else {
            if (clear) {
                loadedEpisodeCount = response.episodeModelList.size
                if (episodeAdapter!!.itemCount > 0)
                    episodeAdapter?.clearItems()
                for (item in response.episodeModelList) {
                    formatEpisodeWallDates(item)
                }
                episodeAdapter!!.updateItems(response.episodeModelList)
                // The cache is rewritten only on refresh. Pages added by load-more are never
                // stored.
                App.database.episodeWallDao().deleteById(2)
                for (model in response.episodeModelList) {
                    // type is set on the same objects already passed to the adapter, just before
                    // they are inserted.
                    model.type = 2
                }
                App.database.episodeWallDao().insertAll(response.episodeModelList)
            } else {
                episodeAdapter?.removeLoadingItem()
                loadedEpisodeCount += response.episodeModelList.size
                for (item in response.episodeModelList) {
                    formatEpisodeWallDates(item)
                }
                episodeAdapter?.addItems(response.episodeModelList)
            }
        }

        // fetchInProgress is still true at this point, so this runs on every load-more. It removes
        // the loading row on failure, where the branch above did not.
        if (fetchInProgress && !clear) episodeAdapter?.removeLoadingItem()
        // Uses ?. because the binding may have been cleared while the request was suspended.
        _binding?.swipeLayout?.isRefreshing = false
        fetchInProgress = false

    }

    private fun onRefreshRequested() {
        lifecycleScope.launch { getEpisodes(true) }
    }

    /**
     * A successful login changes the user id, so the anime observer is re-registered and the wall
     * is refreshed.
     */
    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            observeAnimes()
            lifecycleScope.launch { getEpisodes(true) }
        }
    }

    override fun onClick(v: View) {
        if (!emptyStateShown) {
            activity?.startActivityForResultSafe(Intent(context, LoginActivity::class.java)) { result ->
                onLoginResult(result)
            }
        } else {
            if (activity is HomeActivity) {
                (activity as HomeActivity).showSearch()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscriberBinding.inflate(inflater, container, false)
        animeAdapter = BindingBaseAdapter(R.layout.subscriber_layout_item, 6)
        // Opens the detail screen with a shared-element transition from the row's image, named
        // "newsImage".
        animeAdapter?.clickListener = { model, view ->
            val pair1 = Pair.create(view.findViewById<View>(R.id.image), "newsImage")
            activity?.let {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(it, pair1)
                val intent = DetailActivity.newIntent(
                    it,
                    model.animeId
                )
                startActivity(intent, options.toBundle())

            }
        }
        if (App.getInstance().isDebugMode) {
            binding.recyclerViewSL.setBackgroundResource(R.color.colorText)
            activity?.let {
                binding.messageText.setTextColor(ContextCompat.getColor(it, R.color.white))
            }
        }
        episodeAdapter = object : BindingBaseAdapter<EpisodeWallModel>(
            R.layout.big_video_item_layout,
            6
        ) {
            // The binding type decides the row kind, so loading rows are skipped here.
            override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // Loading rows use ProgressBaseBinding and get no click handling; every other row
                // is assumed to be an EpisodeWallBaseBinding.
                if (holder.binding is ProgressBaseBinding) {
                    return
                }
                val viewBinding = holder.binding as EpisodeWallBaseBinding
                // The root layout opens DetailActivity for the row's anime, while the adapter
                // clickListener set below opens the video player.
                viewBinding.rootLayout.setOnClickListener { _ ->
                    val model: EpisodeBaseModel = this.getItem(position) ?: return@setOnClickListener
                    activity?.let {
                        val intent = DetailActivity.newIntent(
                            it,
                            model.animeId
                        )
                        startActivity(intent)
                    }
                }
            }
        }
        episodeAdapter?.clickListener = { model, _ ->
            activity?.let {
                it.startActivity(VideoPlayerActivity.createWallIntent(it, model, false))
            }
        }
        binding.actionButton.setOnClickListener(this)
        val gridLayoutManager = LinearLayoutManager(activity)
        binding.recyclerView.layoutManager = gridLayoutManager
        val listener: EndlessScrollListener =
            object : EndlessScrollListener(gridLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // Posted because RecyclerView does not allow adapter changes from inside a
                    // scroll callback. fetchInProgress is checked again at run time.
                    binding.recyclerView.post {
                        if (!fetchInProgress) {
                            episodeAdapter?.addLoadingItem()
                            lifecycleScope.launch { getEpisodes(false) }
                            Timber.d("onLoadMore: ")
                        }
                    }
                }
            }
        binding.swipeLayout.setOnRefreshListener { onRefreshRequested() }
        binding.recyclerView.adapter = episodeAdapter
        binding.recyclerView.addOnScrollListener(listener)
        binding.recyclerViewSL.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerViewSL.adapter = animeAdapter
        // The spinner stays on while the cache loads and the first fetch runs. It also keeps
        // updateEmptyState from showing the empty prompt too early.
        binding.swipeLayout.setRefreshing(true)
        lifecycleScope.launchWhenCreated {
            // Show the cached wall first, then refresh it from the server
            val wallModels = App.database.episodeWallDao().getAllSorted()
            if (!wallModels.isNullOrEmpty()) {
                for (item in wallModels) {
                    formatEpisodeWallDates(item)
                }
                episodeAdapter?.updateItems(wallModels)
            }
            if (!AppHelper.isNetworkAvailable) {
                showFragmentToast(this@SubscribersFragment, "Internet connection error!", 1)
            }
            // With no signed-in user, getEpisodes returns at once, and updateEmptyState then hides
            // the swipe layout and shows the sign-in prompt.
            getEpisodes(true)
            updateEmptyState()
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Re-evaluates the prompt each time the fragment returns to the foreground, for example after
     * login or search.
     */
    override fun onResume() {
        super.onResume()
        updateEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView's setup because observing needs
        // viewLifecycleOwner, and animeAdapter already exists at this point.
        observeAnimes()
    }
}
