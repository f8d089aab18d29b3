package com.bravitor.app.activities

import com.bravitor.app.api.repo.AnimeRepository

/**
 * Coroutine that refreshes the anime list.
 */
internal class AnimeListFetchCoroutine {

    /**
     * Only starts the refresh; it does not wait for the list to load.
     */
    fun run() {
        AnimeRepository.refreshAnimeListAsync()
    }
}
