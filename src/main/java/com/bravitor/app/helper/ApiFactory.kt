package com.bravitor.app.helper

import androidx.core.content.ContextCompat
import com.bravitor.app.App
import com.bravitor.app.ServerUrl
import com.bravitor.app.api.AppApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the AppApi service on the TMDB host, for AppApi.searchMulti; the app.server setting
 * (through ServerUrl.download) points it at another server.
 */
class ApiFactory {
    /**
     * Callbacks run on the main executor, so enqueue callbacks may touch views directly. Retrofit
     * rejects a base URL that does not end in "/", so ServerUrl.download must keep one.
     */
    fun createAppApi(): AppApi = Retrofit.Builder()
        .baseUrl(ServerUrl.download(TMDB_URL))
        .client(App.instance.client)
        .callbackExecutor(ContextCompat.getMainExecutor(App.instance))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AppApi::class.java)

    companion object {
        private const val TMDB_URL = "https://api.themoviedb.org/"
    }
}
