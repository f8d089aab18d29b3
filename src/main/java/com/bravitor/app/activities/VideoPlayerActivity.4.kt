package com.bravitor.app.activities

import android.app.Dialog
import android.app.PictureInPictureParams
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.adapter.RecyclerAdapter
import com.bravitor.app.databinding.ActivityVideoPlayerBinding
import com.bravitor.app.helper.AppUtils
import com.bravitor.app.helper.CrashReporter
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.ad.AdManager
import com.bravitor.app.helper.isValidPath
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.CommentModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.model.UserModel
import com.bravitor.app.network.ApiService
import com.bravitor.app.network.tracking.PlaybackTracker
import com.bravitor.app.response.DataResponse
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoPlayerActivity : v4(), View.OnClickListener, SensorEventListener, CompoundButton.OnCheckedChangeListener {

    private var sensorManager: SensorManager? = null
    private var isFullscreen = false

    private var videoType: String? = null
    private var titleView: TextView? = null
    private var fullscreenEnabled = false
    private var isLocked = false
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    private var qualityRange: Pair<Int, Int>? = null
    private var dialog2: Dialog? = null
    private var playerHelper: VideoPlayerHelper? = null
    private lateinit var binding: ActivityVideoPlayerBinding

    private var episodeList: RecyclerAdapter<EpisodeModel>? = null
    private var bottomSheet: e.a.a.a.a? = null


    private var linkList: MutableList<LinkModel>? = null
    private var episode: EpisodeModel? = null
    private var user: UserModel? = null
    private lateinit var season: SeasonModel
    private var isActive = false
    private var isLoading = false

    private var retryCount = 0

    private fun addComment(comment: String) {
        AppUtils.apply {
            if (!isNetworkAvailable()) {
                showToast(this@VideoPlayerActivity, "Please check your internet connection!")
                return
            }
            user = App.getPrefs().getUser()
            // When login is required, the send is abandoned here; onCommentResult reloads the user
            // only if login returns RESULT_OK, and the comment is not resent.
            if (!requireLogin(this@VideoPlayerActivity) { onCommentResult(this@VideoPlayerActivity, it) }) {
                return
            }
            val commentModel = CommentModel().apply {
                setComment(comment)
                userId = user?.getUserId() ?: 0
                image = user!!.getImage()
                name = user!!.getName()
                videoId = episode!!.getVideoId()
            }
            // The button stays disabled until the response arrives, which prevents duplicate posts
            // from repeated taps.
            binding.sendCommentButton.isEnabled = false
            binding.sendCommentIcon.visibility = View.GONE
            binding.sendCommentProgress.visibility = View.VISIBLE

            // The request runs on the main dispatcher, so every failure path must yield a
            // DataResponse instead of throwing; the UI reset below relies on a response always
            // being produced.
            GlobalScope.launch(Dispatchers.Main) {
                val response = try {
                    ApiService.getInstance().addComment(episode!!.getVideoId(), comment, getCommentFragment().getParentId())
                } catch (e: Exception) {
                    l.a.a.f(e, "Extensions#safeApi")
                    // Only certificate-path failures trigger a server refresh and one retry; any
                    // other exception goes straight to an error response.
                    if (e.message?.contains("java.security.cert.CertPathValidatorException") == true) {
                        // Certificate failures: refresh the server and retry the request once
                        if (!App.refreshServer(true)) {
                            DataResponse::class.java.newInstance().apply {
                                errorCode = 503
                                msg = "Error connecting to server!"
                            }
                        } else {
                            // The API instance is rebuilt after the refresh so the retry uses the
                            // new server rather than the cached client.
                            ApiService.reset()
                            // A second failure is caught here, not rethrown, and falls through to
                            // the generic 503 response below.
                            val result = runCatching {
                                ApiService.getInstance().addComment(episode!!.getVideoId(), comment, getCommentFragment().getParentId())
                            }
                            if (isNetworkAvailable()) {
                                CrashReporter.report(e)
                            }
                            result.getOrNull() ?: DataResponse::class.java.newInstance().apply {
                                errorCode = 503
                                msg = "Some thing went wrong please try again later!"
                            }
                        }
                    } else if (e.message?.contains(" was cancelled", true) == true
                        || e.message?.contains("Coroutine was cancelled", true) == true
                        || e.message?.contains("was cancelled; job", true) == true
                    ) {
                        DataResponse::class.java.newInstance().apply {
                            errorCode = 499
                            msg = ""
                        }
                    } else {
                        // Errors are reported only while a network is available, which keeps
                        // offline failures out of crash reports.
                        if (isNetworkAvailable()) {
                            CrashReporter.report(e)
                        }
                        DataResponse::class.java.newInstance().apply {
                            errorCode = 503
                            msg = "Some thing went wrong please try again later!"
                        }
                    }
                }

                // UI updates wait until the activity is at least created; the send button is
                // re-enabled on every outcome, success or failure.
                lifecycleScope.launchWhenCreated {
                    binding.sendCommentButton.isEnabled = true
                    binding.sendCommentIcon.visibility = View.VISIBLE
                    binding.sendCommentProgress.visibility = View.GONE
                    if (!response.msg.isNullOrEmpty()) {
                        showToast(this@VideoPlayerActivity, response.msg.orEmpty())
                    }
                }
            }
        }
    }

    private fun restartPlayback() {
        // Playback end follows the same order every time: stop timers and tracking, clear lock and
        // active flags, maybe show an ad, clear state, then optionally autoplay.
        startAutoStopTimer(true)
        PlaybackTracker.onPlaybackEnded()
        isLocked = false
        isActive = false
        App.let { app ->
            if (!app.shouldKeepPlayerState()) {
                // Fullscreen is left only when the app is not set to keep player state between
                // episodes.
                exitFullscreen()
            }
            AdManager.apply {
                if (isAdReady()) {
                    showAd(WeakReference(this@VideoPlayerActivity))
                }
            }
            clearPlayerState()
            app.getPrefs().getPlayerSettings().let { settings ->
                if (settings.isAutoPlayNext() && season.getEpisodes().isNotEmpty()) {
                    episode = season.getEpisodes()[0]
                    resetPlayback()
                    l.a.a.a("startVideoPlayProcess#nextEpsodeOnPlayerMediaEnd", *arrayOfNulls(0))
                    startVideoPlayProcess()
                }
            }
        }
    }

    private fun shareLink() {
        // The share link is generated once and cached in videoType; later shares reuse it without
        // another request.
        if (TextUtils.isEmpty(videoType)) {
            lifecycleScope.launch {
                generateShareLink { link, _ ->
                    videoType = link
                    val data = "${episode!!.animeTitle} S${episode!!.seasonNumber} EP${episode!!.episodeNumber}\n$videoType"
                    AppUtils.shareText(this@VideoPlayerActivity, data)
                }
            }
        } else {
            val data = "${episode!!.animeTitle} S${episode!!.seasonNumber} EP${episode!!.episodeNumber}\n$videoType"
            AppUtils.shareText(this@VideoPlayerActivity, data)
        }
    }

    private fun onCommentResult(activity: VideoPlayerActivity, activityResult: ActivityResult) {
        // -1 is Activity.RESULT_OK.
        if (activityResult.resultCode == -1) {
            activity.lifecycleScope.launch {
                activity.reloadUser()
            }
        }
    }

    private fun onPlayerMediaError() {
        startAutoStopTimer(true)
        try {
            playerHelper?.let { it ->
                if (it.getSourceType() == 2) {
                    it.getCurrentLink()?.getLink()?.let { link ->
                        // Remove a local file that failed to play
                        if (isValidPath(link) && !link.startsWith("http") && !link.startsWith("https")) {
                            File(link).delete()
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        l.a.a.a("onPlayerMediaError: ")
        saveWatchProgress()
        showPlayerControls()
    }

    companion object

}
