package com.bravitor.app.fragments.season

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bravitor.app.App
import com.bravitor.app.model.SeasonModel

/**
 * Pages the stored seasons by title, 30 at a time; a blank query lists them all.
 */
class SeasonViewModel : ViewModel() {
    /**
     * Each call builds a new LiveData. An observer of an earlier one keeps getting the earlier
     * query's pages.
     */
    fun searchSeasons(searchQuery: String?): LiveData<PagedList<SeasonModel>> {
        val dao = App.database.seasonDao()
        val factory = if (searchQuery.isNullOrBlank()) dao.getPagedSeasons() else dao.getPagedByTitle(searchQuery)
        // 30 is the page size of each load from the DAO.
        return LivePagedListBuilder(factory, 30).build()
    }
}
