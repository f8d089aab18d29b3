/*
 * Shows seasons in a two-column grid, fed by a paged LiveData that comes from SeasonViewModel, and
 * opens a detail screen when a season is tapped. When the view is created it may start a
 * repository refresh, and the swipe spinner stays on until a non-empty page arrives and that
 * refresh has finished. search and clearSearch replace the observed LiveData through
 * observeSeasons. The fragment itself is the single Observer, so exactly one source feeds the
 * adapter at a time. These calls need the view to exist, because observing is tied to
 * viewLifecycleOwner.
 */
package com.bravitor.app.fragments.season

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.R
import com.bravitor.app.activities.MovieDetailActivity
import com.bravitor.app.adapter.BindingListAdapter
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.databinding.MoviesBinding
import com.bravitor.app.fragments.BaseFragment
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.room.AppDatabase
import kotlinx.coroutines.launch
import timber.log.Timber

class SeasonsFragment : BaseFragment(), Observer<PagedList<SeasonModel>?>{


    private lateinit var listAdapter: BindingListAdapter<SeasonModel>
    private var binding: MoviesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroy.
     */
    private val requireBinding: MoviesBinding
        get() = binding!!
    private val viewModel: SeasonViewModel by viewModels()
    private var searchQuery: String? = null
    private var searchActive = false
    private var filterEnabled = false

    private var seasonsLiveData: LiveData<PagedList<SeasonModel>>? = null

    /**
     * Start listening to season changes for a given search term.
     * Removes observer from the previous LiveData first.
     */
    private fun observeSeasons(searchTerm: String? = null) {
        // Removing this observer from the old LiveData first stops results of an earlier query
        // from reaching the adapter after the query changes.
        if (isDetached) return
        seasonsLiveData?.removeObserver(this)
        seasonsLiveData = viewModel.searchSeasons(searchQuery = searchTerm)
        // viewLifecycleOwner throws when there is no view, so this must run between onCreateView
        // and the view's destruction.
        seasonsLiveData?.observe(viewLifecycleOwner, this)
    }

    private fun setupList() {
        // 6 is the data-binding variable id of the item layout
        listAdapter =
            BindingListAdapter(R.layout.season_item_layout, 6, SeasonDiffCallback())
        listAdapter.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Each inserted range scrolls the grid back to the top, so new search results
                // start at the first item.
                binding?.recyclerView?.layoutManager?.scrollToPosition(0)
            }
        })

        val layoutManager = GridLayoutManager(activity, 2)
        requireBinding.recyclerView.layoutManager = layoutManager
        requireBinding.recyclerView.adapter = listAdapter
        // The spinner starts on here and is turned off only in onChanged.
        requireBinding.swipeRefresh.isRefreshing = true

        listAdapter.setOnItemClick {
            startActivity(activity?.let { act ->
                MovieDetailActivity.buildIntent(
                    act,
                    it.seasonId,
                    it.title ?: "Season ${it.seasonNumber}",
                    it.image?:"",
                    it.episodes.firstOrNull()
                )
            })

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MoviesBinding.inflate(inflater, container, false)
        setupList()

        setHasOptionsMenu(true)

        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here, which is later than the view. requireBinding therefore
        // stays valid until the fragment itself is destroyed.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved; super is not called.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        lifecycleScope.launch {
            // A refresh starts if the preferences mark movies as stale, or if the settings table
            // has fewer than 200 rows.
            val needsRefresh = AppPrefs.instance2.isMoviesStale ||
                    AppDatabase.getInstance().settingsDao.count() < 200
            if (needsRefresh) {
                AnimeRepository.refreshMovieListAsync()
            }
        }
        // A null term loads the full, unfiltered list.
        observeSeasons(searchTerm = null)

    }

    override fun onChanged(seasonModels: PagedList<SeasonModel>?) {


        // A null or empty page leaves the spinner running. A non-empty page waits for any pending
        // movie refresh, then stops the spinner and turns off swipe-to-refresh for good.
        if ((seasonModels?.size ?: 0) > 0) {
            lifecycleScope.launch{
                AnimeRepository.awaitMovieRefresh()
                requireBinding.swipeRefresh.isRefreshing = false
                requireBinding.swipeRefresh.isEnabled = false
            }

        }


        // Every page is submitted, including an empty one or null, which clears the grid.
        listAdapter.submitList(seasonModels)

    }
    fun clearSearch() {
        searchActive = false
        searchQuery = null
        observeSeasons()
    }
    fun search(query: String) {
        // Surrounding spaces are trimmed, so " abc " and "abc" run the same query.
        searchQuery = query.trim()
        searchActive = true
        observeSeasons(searchQuery)
    }
    fun setFilterEnabled(enabled: Boolean) {
        filterEnabled = enabled
    }
    /**
     * Items count as the same when their seasonId matches. Only the title, seasonNumber and
     * seasonDub decide whether a matching item is redrawn, so a change to any other field does not
     * redraw it.
     */
    class SeasonDiffCallback : DiffUtil.ItemCallback<SeasonModel>() {
        override fun areItemsTheSame(oldItem: SeasonModel, newItem: SeasonModel) = oldItem.seasonId == newItem.seasonId
        override fun areContentsTheSame(oldItem: SeasonModel, newItem: SeasonModel) =
            oldItem.title == newItem.title &&
                oldItem.seasonNumber == newItem.seasonNumber &&
                oldItem.seasonDub == newItem.seasonDub
    }
}
