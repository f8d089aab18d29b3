/*
 * Keeps the local anime and movie caches in step with the server and uploads watch history, each
 * through a GlobalScope job. The public refresh methods start a new job only when none is running,
 * and they return the Deferred so callers can await it; the await helpers wait only on a job that
 * is still active. Private fetchers wrap each API call and turn exceptions into DataResponse or
 * BaseResponse error codes, with one retry after a certificate refresh. After anime rows are
 * written, the ids returned for the logged-in user are deleted from cacheDao, and staleness checks
 * in AppPrefs choose between a full and a partial anime refresh.
 */
package com.bravitor.app.api.repo

import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.ConfigCrypto
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.HistoryItem
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.provider.Bdjfldjfkjsoiuer
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.response.DataResponse
import com.bravitor.app.response.isSuccess
import com.bravitor.app.room.AppDatabase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.json.JSONArray
import timber.log.Timber

/**
 * The class is open so the companion object can extend it. Calls made through the class name run
 * on that single companion instance, so its job fields and refresh flag are shared by every
 * caller.
 */
open class AnimeRepository {

    // Callers use the repository statically, as with UserRepository
    companion object : AnimeRepository() {

    }

    /**
     * Holds the running anime refresh. refreshAnimeListAsync hands this job back while it is
     * active instead of starting a second one.
     */
    private var animeJob: Deferred<Unit>? = null
    private var movieJob: Deferred<Unit>? = null
    private var historyJob: Deferred<Unit>? = null

    /**
     * Guards refreshAnimeSubscribers so that a call arriving while one is in progress returns at
     * once without fetching.
     */
    private var isRefreshing = false
    /**
     * Sets the cache row threshold. A cacheDao count below it, for example 800 rows, forces the
     * full refresh path in refreshAnimeListAsync.
     */
    private val pageSize = 1100

    /**
     * Never throws for an Exception from the API call. Every failure comes back as a DataResponse
     * whose errorCode and msg describe it, so callers only check isSuccess.
     */
    private suspend fun getAnime(page: Int): DataResponse<List<AnimeModel?>> {
        try {
            return AppApi.getInstance4().getAnimeList(page)
        } catch (e: Exception) {
            Timber.e(e, "Extensions#safeApi")
            // For a certificate path failure, the certificate is fetched again first. If that
            // fetch fails, the method returns 503 at once, with no retry and without recording the
            // exception.
            if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                // Certificate problem: fetch the certificate again and retry once with a fresh service
                if (!App.fetchCer(true)) {
                    val response = DataResponse<List<AnimeModel?>>()
                    response.errorCode = 503
                    response.msg = "Error connecting to server!"
                    return response
                }
                // Rebuilds the Retrofit service so that the single retry uses the refreshed
                // certificate. If the retry throws, runCatching turns that into the generic 503
                // response below.
                AppApi.refreshRetrofitService()
                val result = runCatching { AppApi.getInstance4().getAnimeList(page) }
                // Records the original exception, not one from the retry, and only while a network
                // is available.
                if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                return result.getOrNull() ?: DataResponse<List<AnimeModel?>>().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                }
            } else if (e.message?.let { it.contains(" was cancelled", true) || it.contains("Coroutine was cancelled", true) || it.contains("was cancelled; job", true) } == true) {
                val response = DataResponse<List<AnimeModel?>>()
                response.errorCode = 499
                response.msg = ""
                return response
            }
            // Any other failure is recorded when online and reported as 503.
            if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
            val response = DataResponse<List<AnimeModel?>>()
            response.errorCode = 503
            response.msg = "Some thing went wrong please try again later!"
            return response
        }
    }

    /**
     * Follows the same error mapping as getAnime, but for the recent-movies endpoint. page
     * defaults to 0.
     */
    private suspend fun getMoviesVideos(page: Int = 0): DataResponse<List<SeasonModel?>> {
        try {
            return AppApi.getInstance4().getRecentMovies(page)
        } catch (e: Exception) {
            Timber.e(e, "Extensions#safeApi")
            if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                // Certificate problem: fetch the certificate again and retry once with a fresh service
                if (!App.fetchCer(true)) {
                    val response = DataResponse<List<SeasonModel?>>()
                    response.errorCode = 503
                    response.msg = "Error connecting to server!"
                    return response
                }
                AppApi.refreshRetrofitService()
                val result = runCatching { AppApi.getInstance4().getRecentMovies(page) }
                if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                return result.getOrNull() ?: DataResponse<List<SeasonModel?>>().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                }
            } else if (e.message?.let { it.contains(" was cancelled", true) || it.contains("Coroutine was cancelled", true) || it.contains("was cancelled; job", true) } == true) {
                val response = DataResponse<List<SeasonModel?>>()
                response.errorCode = 499
                response.msg = ""
                return response
            }
            if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
            val response = DataResponse<List<SeasonModel?>>()
            response.errorCode = 503
            response.msg = "Some thing went wrong please try again later!"
            return response
        }
    }

    /**
     * Follows the same error mapping as getAnime. The returned ids are the ones later deleted from
     * cacheDao.
     */
    private suspend fun getUserSubscribedAnimes(): DataResponse<List<Int>> {
        try {
            return AppApi.getInstance4().getAnimeUserRefs()
        } catch (e: Exception) {
            Timber.e(e, "Extensions#safeApi")
            if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                // Certificate problem: fetch the certificate again and retry once with a fresh service
                if (!App.fetchCer(true)) {
                    val response = DataResponse<List<Int>>()
                    response.errorCode = 503
                    response.msg = "Error connecting to server!"
                    return response
                }
                AppApi.refreshRetrofitService()
                val result = runCatching { AppApi.getInstance4().getAnimeUserRefs() }
                if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                return result.getOrNull() ?: DataResponse<List<Int>>().apply {
                    errorCode = 503
                    msg = "Some thing went wrong please try again later!"
                }
            } else if (e.message?.let { it.contains(" was cancelled", true) || it.contains("Coroutine was cancelled", true) || it.contains("was cancelled; job", true) } == true) {
                val response = DataResponse<List<Int>>()
                response.errorCode = 499
                response.msg = ""
                return response
            }
            if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
            val response = DataResponse<List<Int>>()
            response.errorCode = 503
            response.msg = "Some thing went wrong please try again later!"
            return response
        }
    }

    private suspend fun refreshAllAnimeListInternal() {
        // Returns silently when offline, so neither fetch timestamp is recorded and the next check
        // still sees the data as stale.
        if (!AppHelper.isNetworkAvailable()) return

        val response = getAnime(0)
        // A failed or empty page 0 leaves the cache and timestamps untouched.
        if (!response.success || response.data == null || response.data!!.isEmpty()) return
        App.database.cacheDao.updateAll(response.data!!.filterNotNull())

        // Runs after the cache write, so the subscribed ids are deleted from the rows that were
        // just written.
        refreshAnimeSubscribers()

        // Records both the all-anime and the anime timestamps, so a full refresh also satisfies
        // the partial staleness check.
        App.getInstance().getPrefs().recordAllAnimeFetched()
        App.getInstance().getPrefs().recordAnimeFetched()
    }

    private suspend fun refreshAnimeListWithOffsetInternal(page: Int) {
        // Starts the subscribed-ids request at the same time as the page fetch, and only for a
        // logged-in user. It is awaited after the cache write.
        val response2 = if (AppPrefs.getInstance().user != null) GlobalScope.async {
            getUserSubscribedAnimes()
        } else null
        val response = getAnime(page)
        if (response.isSuccess && !response.data.orEmpty().isNullOrEmpty()) {
            // Only page 0 with more than 900 rows replaces the cache with updateAll and records
            // the fetch time. For example, page 0 with 950 rows goes through updateAll, while page
            // 0 with 500 rows, or any other page, is added through insertAll with no timestamp
            // update.
            if (page == 0 && response.data!!.size > 900) {
                App.getInstance().prefs.recordAnimeFetched()
                App.database.cacheDao.updateAll(response.data!!.filterNotNull())
            } else {
                App.database.cacheDao.insertAll(response.data!!.filterNotNull())
            }
        }
        // Deletes the subscribed ids only when that response succeeded and is not a 503. With no
        // user, response2 is null and this step is skipped.
        response2?.await()?.takeIf { it.errorCode != 503 && it.isSuccess }?.data?.let {
            updateSubscribedAnimes(it)
        }
    }

    private suspend fun refreshMovieListInternal() {
        // Checks only whether the data is non-empty, not the success flag. Any non-null movie
        // entries are written to settingsDao and the fetch time is recorded.
        val movies = getMoviesVideos().data.orEmpty()
        if (!movies.isNullOrEmpty()) {
            AppPrefs.getInstance().recordMoviesFetched()
            AppDatabase.getInstance().settingsDao.updateAll(movies.filterNotNull())
        }
    }

    private suspend fun sendUserHistoryInternal() {
        // Without a logged-in user nothing is uploaded. The local history is simply cleared once
        // it grows past 2000 rows.
        if (App.getInstance().user == null) {
            val count = AppDatabase.getInstance().historyDao.count()
            if (count > 2000) AppDatabase.getInstance().historyDao.deleteAll()
            Timber.d("sendUserHistory#return user not login")
            return
        }
        Timber.d("sendUserHistory")
        val historyItems = App.database.historyDao.getAll()
        val map: MutableMap<Int, HistoryItem> = LinkedHashMap()
        for (historyItem in historyItems) {
            // Decrypts the stored secs with Bdjfldjfkjsoiuer.CIPHER_KEY and keeps it only if it
            // parses to a positive Int. A null secs, a decryption error or a value such as 0 or
            // text gives null.
            val seconds = try {
                historyItem.secs!!.let {
                    ConfigCrypto.decrypt(
                        Bdjfldjfkjsoiuer.CIPHER_KEY,
                        it
                    )?.toIntOrNull()?.takeIf { it > 0 }
                }
            } catch (e: Exception) {
                DebugLogHelper.recordException(e)
                Timber.e(e)
                null
            }
            if (seconds == null) {
                // Rows without usable seconds are deleted at once, even if the upload later fails.
                App.database.historyDao.deleteById(historyItem.id)
                continue
            }
            // Sums seconds per videoId in first-seen order. For example, two rows for video 7 with
            // 30 and 45 seconds become one item with 75.
            if (map.containsKey(historyItem.videoId)) {
                map[historyItem.videoId]?.let {
                    it.secs += seconds
                }
            } else {
                val item = HistoryItem(historyItem.animeId, historyItem.videoId, seconds)
                map[item.videoId] = item
            }
        }
        Timber.d("sendUserHistory: size: " + map.size)
        if (map.isEmpty()) return
        // The map is non-empty only if historyItems had rows, so this index exists. The id of the
        // last row loaded is passed to deleteByTimerId after a successful upload.
        val timerId = historyItems[historyItems.size - 1].id
        val response: BaseResponse = try {
            AppApi.getInstance4().addWatchHistory(
                map.values.toList()
            )
        } catch (e: Exception) {
            Timber.e(e, "Extensions#safeApi")
            // Follows the same certificate, cancellation and generic mapping as the fetchers,
            // written as an expression so that each branch yields the BaseResponse used below.
            if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                if (!App.fetchCer(true)) {
                    val response: BaseResponse = BaseResponse()
                    response.errorCode = 503
                    response.msg = "Error connecting to server!"
                    response
                } else {
                    AppApi.refreshRetrofitService()
                    val result = runCatching {
                        AppApi.getInstance4().addWatchHistory(map.values.toList())
                    }
                    if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                    result.getOrElse {
                        val response: BaseResponse = BaseResponse()
                        response.errorCode = 503
                        response.msg = "Some thing went wrong please try again later!"
                        response
                    }
                }
            } else if (e.message?.let { it.contains(" was cancelled", true) || it.contains("Coroutine was cancelled", true) || it.contains("was cancelled; job", true) } == true) {
                val response: BaseResponse = BaseResponse()
                response.errorCode = 499
                response.msg = ""
                response
            } else {
                if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                val response: BaseResponse = BaseResponse()
                response.errorCode = 503
                response.msg = "Some thing went wrong please try again later!"
                response
            }
        }
        // On failure the remaining history rows are kept, so the next sendHistory call aggregates
        // and sends them again.
        if (response.isSuccess) {
            Timber.d("Delete all less than $timerId")
            App.database.historyDao.deleteByTimerId(timerId)
        } else Timber.d("sendUserHistory: Error: " + response.msg)
    }

    private suspend fun updateSubscribedAnimes(
        ids: List<Int>,
    ) {
        // Removes the given ids from the anime cache. An empty list leaves it as it is.
        AppDatabase.getInstance().cacheDao.deleteByIds(ids)
    }

    /**
     * Returns null if the request throws, or if the array cannot be parsed back.
     */
    suspend fun getCodeActions(): JSONArray? {
        return runCatching {
            // Reads the data array from the JSON returned by getAppActions.
            AppApi.getInstance4().getAppActions().asJsonObject.getAsJsonArray("data")
        }.onFailure {
            Timber.e(it)
        }.getOrNull()?.also { json ->
            AppPrefs.getInstance().codeActions = json.toString()
            AppPrefs.getInstance().recordCodeActionsFetched()
        }?.toString()?.let {
            // Converts the array to an org.json JSONArray by parsing its string form.
            return runCatching {
                JSONArray(it)
            }.getOrNull()
        }
    }

    // ********* application refresh functions *****************
    fun refreshAnimeListAsync(): Deferred<Unit> {
        // Starts a new job if none exists, the last one finished, or it is no longer active. A job
        // that is still running is returned unchanged.
        if (animeJob == null || !animeJob!!.isActive || animeJob!!.isCompleted) {
            animeJob = GlobalScope.async {
                val count = AppDatabase.getInstance().cacheDao.count()
                // A cache under pageSize rows, or an all-anime stale flag, takes the full path.
                // For example, 1500 rows with only the anime timestamp stale takes the partial
                // path.
                if (count < pageSize || AppPrefs.getInstance().isAllAnimeStale()) {
                    refreshAllAnimeListInternal()
                } else if (AppPrefs.getInstance().isAnimeStale()) {
                    // The partial fetch uses the animeId of cacheDao.firstAnime as its page
                    // argument, or 0 when the cache has no first row.
                    val page = AppDatabase.getInstance().cacheDao.firstAnime?.animeId ?: 0
                    refreshAnimeListWithOffsetInternal(page)
                }
            }
        }
        return animeJob!!
    }

    suspend fun refreshAnimeSubscribers() {
        // Because of this early return, a second caller does not wait for the refresh already in
        // progress.
        if (isRefreshing) return
        isRefreshing = true
        if (AppPrefs.getInstance().user == null) {
            // Clears the flag on the no-user path so that later calls are not blocked.
            isRefreshing = false
            return
        }
        val response = getUserSubscribedAnimes()
        if (response.errorCode != 503 && response.isSuccess) {
            // Refresh user subscribed animes
            AppDatabase.getInstance().cacheDao.deleteByIds(response.data.orEmpty())
        }
        isRefreshing = false
    }

    /**
     * Uses the same reuse rule as refreshAnimeListAsync, but runs on Dispatchers.IO.
     */
    suspend fun refreshMovieListAsync(): Deferred<Unit> {
        if (movieJob == null || !movieJob!!.isActive || movieJob!!.isCompleted) {
            movieJob = GlobalScope.async(Dispatchers.IO) {
                refreshMovieListInternal()
            }
        }
        return movieJob!!
    }

    /**
     * Starts the upload without returning the job, so callers cannot await it. Calls made while an
     * upload is active are ignored.
     */
    fun sendHistory() {
        if (historyJob == null || !historyJob!!.isActive || historyJob!!.isCompleted) {
            historyJob = GlobalScope.async(Dispatchers.IO) { sendUserHistoryInternal() }
        }
    }

    suspend fun awaitAnimeRefresh() {
        // Returns at once when no anime job exists or it has already finished.
        if (animeJob?.isActive == true && animeJob?.isCompleted == false) {
            animeJob?.await()
        }
    }

    suspend fun awaitMovieRefresh() {
        // Waits only for a movie job that is still running. With no job, or a finished one, it
        // returns at once.
        if (movieJob?.isActive == true && movieJob?.isCompleted == false) {
            movieJob?.await()
        }
    }

}
