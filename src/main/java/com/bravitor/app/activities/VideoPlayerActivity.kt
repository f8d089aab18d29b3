package com.bravitor.app.activities

import android.app.Activity
import android.view.View
import com.bravitor.app.App
import com.bravitor.app.api.AppApi
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.formatEpisodeDates
import com.bravitor.app.helper.showToast
import com.bravitor.app.response.DataResponse
import com.bravitor.app.response.VideoDetailResponse
import com.bravitor.app.response.isSuccess
import com.bravitor.app.response.showResponseError
import d.e.a.b_2
import d.e.a.c_2
import kotlinx.coroutines.withContext

class VideoPlayerActivity {
    /** Suspend task for [VideoPlayerActivity.getVideoDetail]. */
    private class VideoDetailLoader(
        private val activity: VideoPlayerActivity,
        private val videoId: Int,
        private val isInitial: Boolean
    ) {
        suspend fun load() {
            l.a.a.a("get => VideoDetail start")
            val response = withContext(v4.dispatcher()) {
                VideoDetailFetcher(videoId).fetch()
            }
            l.a.a.a("get => VideoDetail request complete")
            // A non-initial load whose episode has since changed is stale, so its result is
            // dropped rather than overwriting the newer episode's list.
            if (!isInitial && activity.episode?.videoId != videoId) return
            if (activity.isFinishing) return
            if (response.isSuccess) {
                // A true result from checkVideoResponse ends the load here, before the episode
                // list and views are touched.
                if (activity.checkVideoResponse(response)) return
            } else {
                response.showResponseError()
            }
            // Dates are formatted before the list is stored, so the adapter only receives
            // formatted items; a null list becomes empty.
            response.data?.upNextList?.forEach { it.formatEpisodeDates() }
            activity.season.episodes = response.data?.upNextList.orEmpty()
            activity.episodeList?.updateItems(activity.season.episodes)
            // The guide is shown while isNew holds, and isFirstVideoRun is cleared only after it
            // has been shown.
            if (App.instance.prefs.isNew) {
                activity.showFirstRunGuide()
                App.instance.prefs.isFirstVideoRun = false
            }
            activity.binding.loadingView.visibility = View.GONE
            activity.binding.contentView.visibility = View.VISIBLE
            activity.binding.scrollView.n(33)
            activity.binding.scrollView.H(0, 0)
            activity.binding.focusView.requestFocus()
            // Playback starts only after episode data has loaded, so the player never runs ahead
            // of the list it depends on.
            if (activity.isPlaybackStarted) {
                activity.setRefreshVisible(false)
                activity.refreshFromStatic()
                l.a.a.a("startVideoPlayProcess#episodeDataLoaded")
                activity.startVideoPlayProcess()
            }
        }
    }

    private class VideoDetailFetcher(private val videoId: Int) {
        suspend fun fetch(): DataResponse<VideoDetailResponse> {
            return try {
                AppApi.instance().getVideoDetail(videoId, if (AppPrefs.instance.isHideLastComment) 1 else 0)
            } catch (e: Exception) {
                l.a.a.f(e, "Extensions#safeApi")
                when {
                    // A certificate path failure triggers a certificate refresh; if that refresh
                    // fails, a 503 is returned without retrying.
                    e.message?.contains("java.security.cert.CertPathValidatorException") == true -> {
                        if (!App.fetchCer(true)) {
                            return errorResponse(503, "Error connecting to server!")
                        }
                        // Rebuild the client and retry once; a failed retry falls back to a generic error
                        AppApi.create()
                        // Only one retry is made; its own exception is swallowed and becomes the
                        // generic 503 below.
                        val result = runCatching {
                            AppApi.instance().getVideoDetail(
                                videoId,
                                if (AppPrefs.instance.isHideLastComment) 1 else 0
                            )
                        }
                        if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                        result.getOrNull() ?: errorResponse(503, "Some thing went wrong please try again later!")
                    }
                    // Cancellation messages map to 499 with an empty message and are not recorded
                    // as exceptions.
                    e.message?.contains(" was cancelled", true) == true -> errorResponse(499, "")
                    e.message?.contains("Coroutine was cancelled", true) == true -> errorResponse(499, "")
                    e.message?.contains("was cancelled; job", true) == true -> errorResponse(499, "")
                    else -> {
                        // Exceptions are recorded only while the network is available.
                        if (AppHelper.isNetworkAvailable()) DebugLogHelper.recordException(e)
                        errorResponse(503, "Some thing went wrong please try again later!")
                    }
                }
            }
        }

        /**
         * Error responses carry only a code and message; data stays unset, so callers read
         * upNextList as empty.
         */
        private fun errorResponse(code: Int, msg: String) = DataResponse<VideoDetailResponse>().apply {
            errorCode = code
            this.msg = msg
        }
    }

    /** Suspend task for [VideoPlayerActivity.impressionApiCall]. */
    private class ImpressionReporter(
        private val activity: VideoPlayerActivity,
        private val response: DataResponse<Int>
    ) {
        suspend fun report() {
            // A null count is stored as 0 watched.
            App.database.episodeDao()
                .updateWatched(activity.episode!!.videoId, response.data ?: 0)
        }
    }

    private class DownloadStartNotifier(private val activity: Activity) {
        fun notifyStarted() {
            activity.showToast("Downloading started")
            // In restricted mode the downloader screen is opened as well as the toast.
            if (App.isRestricted) activity.startActivity(DownloaderActivity.newIntent(activity))
        }
    }

    /** Suspend task for [VideoPlayerActivity.handleVideoDetailResponse]. */
    private class VideoEpisodeSaver(private val response: VideoDetailResponse) {
        suspend fun save() {
            // A null video throws here instead of inserting an empty row.
            App.database.episodeDao().insert(response.video!!)
        }
    }

    /** Suspend task for [VideoPlayerActivity.loadFromDB]. */
    private class LoadFromDbTask(private val activity: VideoPlayerActivity, private val videoId: Int) {
        suspend fun run() {
            activity.loadFromDbResult(videoId, true)
        }
    }

    /**
     * The callbacks are intentionally empty so the callback can be supplied where no reaction is
     * wanted.
     */
    private class EmptyTargetCallback : c_2.b_2 {
        override fun a(lastTarget: b_2) {}
        override fun b() {}
        override fun c(lastTarget: b_2, z: Boolean) {}
    }
}
