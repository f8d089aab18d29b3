/*
 * Shows upcoming videos grouped under date headers, fed by a paged API with a local database
 * cache. On creation it shows cached rows, then fetches page 0. The first page is grouped,
 * highlighted, written to the database, and the list is reloaded from there. Later pages are
 * grouped as they arrive and appended to the adapter. The header counter and last header text are
 * shared by both paths, so group numbers continue across pages.
 */
package com.bravitor.app.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.UpcomingAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.FragmentUpcomingBinding
import com.bravitor.app.fragments.BaseFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.UpcomingModel
import kotlinx.coroutines.launch
import recycler.header.decoration.HeaderItemDecoration

class UpcomingFragment : BaseFragment() {

    private var adapter: UpcomingAdapter? = null
    private var page = 0
    private lateinit var binding: FragmentUpcomingBinding
    /**
     * Index of the current date group; reset by sortFutureItems and continued by addItems.
     */
    private var header = 0
    /**
     * Date text of the latest group seen by addItems; it starts empty, so the first appended item
     * opens a new group.
     */
    private var headerString = ""

    private fun upcomingApiCall(page: Int) {
        lifecycleScope.launch {
            val upcomingResponse =
                safeApi { AppApi.getInstance().getUpcomingVideos(page) }

            // On failure the list is left as is and only the spinner stops.
            if (upcomingResponse.success) {
                if (page == 0) {
                    // The list is rebuilt from the database rather than straight from the
                    // response, so the adapter shows the rows just stored.
                    lifecycleScope.launch {
                        adapter?.clearItems()
                        sortFutureItems(upcomingResponse.upcomingModels!!)
                        loadFromDb()
                        binding.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
                    }
                } else {
                    addItems(upcomingResponse.upcomingModels!!)
                }
                // Incremented after page 0 and later pages alike.
                this@UpcomingFragment.page++
            }
            binding.swipeLayout.isRefreshing = false
        }
    }

    private suspend fun loadFromDb() {
        val upcomingModels = App.database.upcomingDao().getAll()
        if (upcomingModels.isNotEmpty()) {
            // An empty table leaves the adapter unchanged rather than clearing it.
            adapter!!.setItems(upcomingModels)
        }
    }

    // Sort future items into categories based on their release date
    private suspend fun sortFutureItems(futureItems: List<UpcomingModel>): List<UpcomingModel> {
        // Grouping relies on items arriving sorted by date, because only adjacent equal dates
        // share an index; for example, dates D1, D1, D2, D1 give groups 0, 0, 1, 2.
        header = 0
        var currentDate = ""
        for (i in futureItems.indices) {
            val today = AppHelper.formatEpisodeDate(futureItems[i].releaseDate!!)
            if (i == 0) {
                currentDate = today
                futureItems[i].headerText = currentDate
                futureItems[i].currentHeaderItem = header
            } else if (today.equals(currentDate, ignoreCase = true)) {
                // Same day, same header
                futureItems[i].headerText = today
                futureItems[i].currentHeaderItem = header
            } else {
                // New day, new header
                currentDate = today
                header += 1
                futureItems[i].headerText = currentDate
                futureItems[i].currentHeaderItem = header
            }
        }

        val lastItemPosition = futureItems.size - 1
        // A single-item list (last position 0) gets no highlight; for dates D1, D2, D2 the last
        // two items are highlighted and the backward loop stops at the first item.
        if (lastItemPosition > 0) {
            // Highlight the last item
            futureItems[lastItemPosition].isHighlight = true
            for (i in futureItems.size - 1 downTo 0) {
                // Check if current item belongs to the same group as the last item
                if (futureItems[i].currentHeaderItem == futureItems[lastItemPosition].currentHeaderItem) {
                    futureItems[i].isHighlight = true
                } else {
                    break // No need to check further items
                }
            }
        }

        // Delete then insert, so the cache holds only this first page.
        App.database.upcomingDao().deleteAll()
        App.database.upcomingDao().insertAll(futureItems)
        return futureItems
    }

    private fun addItems(responseModels: List<UpcomingModel>) {
        var isFirst = true
        for (i in responseModels.indices) {
            val currentHeader = AppHelper.formatDateMonthDay(responseModels[i].releaseDate!!)
            // Compared case-insensitively with the last header text; the first item of a new group
            // gets uppercase header text, while the following items of that group keep the
            // formatted case.
            if (currentHeader.equals(headerString, ignoreCase = true)) {
                responseModels[i].headerText = currentHeader
                responseModels[i].currentHeaderItem = header
            } else {
                // Found a new header.
                header++
                headerString = currentHeader
                responseModels[i].headerText = currentHeader.uppercase()
                responseModels[i].currentHeaderItem = header
            }
            adapter?.addItem(responseModels[i])
            // Scrolls only once per page, after the first appended item.
            if (isFirst) {
                binding.recyclerView.scrollToPosition(adapter!!.itemCount - 1)
                isFirst = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
         val view = inflater.inflate(R.layout.fragment_latest_home, container, false)
        binding = FragmentUpcomingBinding.bind(view)
        // The third argument reverses the layout, and stackFromEnd anchors the content at the end.
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        manager.stackFromEnd = true

        binding.recyclerView.apply {
            layoutManager = manager
            adapter = UpcomingAdapter(requireContext()).also { this@UpcomingFragment.adapter = it }
            addItemDecoration(HeaderItemDecoration(this@UpcomingFragment.adapter))
        }

        binding.swipeLayout.isRefreshing = true
        // Pull-to-refresh always restarts from page 0 and so rebuilds the whole list.
        binding.swipeLayout.setOnRefreshListener { upcomingApiCall(0) }

        lifecycleScope.launch {
            // Cached rows load in a child coroutine, so they can appear without waiting on the
            // network call.
            launch { loadFromDb() }
            upcomingApiCall(0)
        }
        return view
    }
}
