package com.bravitor.app.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.bravitor.app.App
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.SeasonModel

class AnimeDetailViewModel : ViewModel() {
    private var animes: LiveData<List<AnimeModel>>? = null
    private var episodes: LiveData<List<EpisodeModel>>? = null
    private var episodesSeasonId: Int? = null
    private var seasons: LiveData<List<SeasonModel>>? = null
    private var seasonsKey: Pair<Int, Int>? = null

    fun observeAnimes(userId: Int): LiveData<List<AnimeModel>> {
        // Unlike the getters below, this builds a fresh query on every call and replaces the
        // stored one.
        animes = App.database.cacheDao.observeAnimes(userId)
        return animes!!
    }

    fun getEpisodesBySeason(seasonId: Int): LiveData<List<EpisodeModel>> {
        // The result is cached per seasonId, so later calls with the same seasonId reuse the stored
        // query.
        if (episodesSeasonId != seasonId) {
            episodes = App.database.episodeDao.getEpisodesLive(seasonId)
            episodesSeasonId = seasonId
        }
        return episodes!!
    }

    fun loadSeasons(animeId: Int, type: Int): LiveData<List<SeasonModel>> {
        // The result is cached per animeId and type, so later calls with the same ids reuse the
        // stored query.
        if (seasonsKey != animeId to type) {
            seasons = App.database.settingsDao.getSeasonsLive(animeId, type)
            seasonsKey = animeId to type
        }
        return seasons!!
    }
}
