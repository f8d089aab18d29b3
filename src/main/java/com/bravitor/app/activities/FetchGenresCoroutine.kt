/*
 * Fetches the genre list and rebuilds the genre table from it, leaving the table untouched when
 * the call fails.
 */
package com.bravitor.app.activities

import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.safeApi
import com.bravitor.app.response.isSuccess

class FetchGenresCoroutine() {
    suspend operator fun invoke() {
        val response = safeApi {
            AppApi.getInstance4().getGenreList()
        }
        // An unsuccessful response returns here, before anything is deleted.
        if (!response.isSuccess) {
            return
        }
        val database = App.database
        database.genreDao.deleteAll()
        val genreListModels = response.genreListModels
        database.genreDao.insertAll(genreListModels)
    }
}
