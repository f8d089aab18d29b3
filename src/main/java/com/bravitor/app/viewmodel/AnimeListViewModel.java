/*
 * Builds a LiveData stream of paged anime rows from the app database's cache DAO, choosing one DAO
 * query from the arguments. A non-empty text query is used first, then a non-empty genre, then the
 * boolean flags in a fixed order; the first match decides and any later arguments are ignored.
 * Every stream pages 30 rows at a time, and each call builds a new stream, so callers should keep
 * the returned LiveData rather than calling again for each observer.
 */
package com.bravitor.app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.bravitor.app.App;
import com.bravitor.app.model.AnimeModel;

public final class AnimeListViewModel extends ViewModel {

    // A text query wins over a genre query, which wins over the flags; with nothing set, all anime are listed.
    public final LiveData<PagedList<AnimeModel>> queryAnime(String query, String genreQuery, boolean atoZ, boolean latestAdded, boolean dub, boolean newReleased, boolean subscribed) {
        // Null and empty strings are treated alike, so "" falls through to the genre check.
        if (query == null || query.length() == 0) {
            if (genreQuery == null || genreQuery.length() == 0) {
                // Flags are tested in this order; with atoZ and dub both true, only the atoZ
                // branch runs and dub is ignored.
                if (atoZ) {
                    LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedDropped(), 30).build();
                    return pagedList;
                }
                if (latestAdded) {
                    LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedSubscribed(), 30).build();
                    return pagedList;
                }
                if (newReleased) {
                    LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedFavorites(), 30).build();
                    return pagedList;
                }
                if (dub) {
                    LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedAnimes(), 30).build();
                    return pagedList;
                }
                if (subscribed) {
                    LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedCompleted(), 30).build();
                    return pagedList;
                }
                // Reached only when both strings are empty and all five flags are false.
                LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedWatching(), 30).build();
                return pagedList;
            }
            // The genre is wrapped in percent signs on both sides, so "action" is passed as
            // "%action%"; the text query below is passed unchanged.
            LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedByGenre("%" + genreQuery + "%"), 30).build();
            return pagedList;
        }
        LiveData<PagedList<AnimeModel>> pagedList = new LivePagedListBuilder<>(App.Companion.getAppDatabase().getCacheDao().getPagedBySearch(query), 30).build();
        return pagedList;
    }

}
