/*
 * Data access contract for episode records. Every method except getEpisodesLive follows the Kotlin
 * suspend convention, taking a Continuation and returning Object. getEpisodesLive instead returns
 * LiveData, which Room recomputes while it is observed whenever the queried table changes.
 */
package com.bravitor.app.room;

import androidx.lifecycle.LiveData;

import com.bravitor.app.model.EpisodeModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface EpisodeDao {
    Object insertAll(List<EpisodeModel> episodes, Continuation<? super Unit> continuation);

    Object insert(EpisodeModel model, Continuation<? super Unit> continuation);

    Object updateWatched(int id, int watched, Continuation<? super Unit> continuation);

    Object updateDownloaded(int id, int downloaded, Continuation<? super Unit> continuation);

    Object deleteById(int id, Continuation<? super Unit> continuation);

    Object getEpisodesByAnime(int animeId, Continuation<? super List<EpisodeModel>> continuation);

    Object getEpisode(int id, Continuation<? super EpisodeModel> continuation);

    Object deleteBySeasonId(int seasonId, Continuation<? super Unit> continuation);

    Object getEpisodesByAnimeAndTitle(int season, String title, Continuation<? super List<EpisodeModel>> continuation);

    Object getWatchedEpisodes(int season, Continuation<? super List<EpisodeModel>> continuation);

    Object getDownloadedEpisodes(int season, Continuation<? super List<EpisodeModel>> continuation);

    /**
     * Can be called without a coroutine; observers get the current list and a new list after each
     * write to the underlying table.
     */
    LiveData<List<EpisodeModel>> getEpisodesLive(int season);


}
