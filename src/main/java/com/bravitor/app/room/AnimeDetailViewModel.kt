package com.bravitor.app.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bravitor.app.App
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.SeasonModel

class AnimeDetailViewModel : ViewModel() {
    private var animes: LiveData<List<AnimeModel>>? = null
    private var seasons: LiveData<List<EpisodeModel>>? = null
    private var episodes: LiveData<List<SeasonModel>>? = null

    fun observeAnimes(userId: Int): LiveData<List<AnimeModel>> {
        // Unlike the getters below, this builds a fresh query on every call and replaces the
        // stored one.
        animes = App.database.cacheDao.observeAnimes(userId)
        return animes as LiveData<List<AnimeModel>>
    }

    fun getEpisodesBySeason(seasonId: Int): LiveData<List<EpisodeModel>> {
        // The result is cached after the first call, so later calls with a different seasonId still
        // return the first season's episodes.
        if (seasons == null) {
            seasons = App.database.episodeDao.getEpisodesLive(seasonId)
        }
        return seasons as LiveData<List<EpisodeModel>>
    }

    fun loadSeasons(animeId: Int, type: Int): LiveData<List<SeasonModel>> {
        // The result is cached after the first call, so later calls with different ids return the
        // first result.
        if (episodes == null) {
            episodes = App.database.settingsDao.getSeasonsLive(animeId, type)
        }
        return episodes as LiveData<List<SeasonModel>>
    }
}
