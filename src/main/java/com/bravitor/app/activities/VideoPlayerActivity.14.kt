package com.bravitor.app.activities

import android.app.PictureInPictureParams
import android.hardware.SensorEventListener
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.response.isSuccess
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import timber.log.Timber

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener, CompoundButton.OnCheckedChangeListener {


    companion object {

        private fun handleCallbackLink(
            activity: VideoPlayerActivity,
            isRetry: Boolean,
            it: ServerListFragment.CallbackLink
        ) {
            Timber.d("#updateChannel getNextPlayableLink: $it")

            // Ignore callbacks that belong to another video and another link type
            if (it.videoId != activity.episode?.videoId && (activity.currentUrl != it.type)) return

            // A null link means the server list has run out. A retry only tells the user; a first
            // attempt reports the current URL, then falls back to triggerP3Action.
            if (it.linkModel == null) {
                if (isRetry) {
                    activity.showToast("No new server link found!", Toast.LENGTH_LONG)
                    return
                }
                if (activity.currentUrl.isNotNullOrBlank()) {
                    activity.lifecycleScope.launch {
                        // Any failure from the automatic report is swallowed, so it never blocks
                        // the fallback below.
                        runCatching {
                            AppApi.getInstance().reportVideoErrorAuto(
                                activity.episode!!.videoId,
                                activity.currentUrl
                            )
                        }
                    }
                }
                activity.triggerP3Action()
                return
            }

            // While casting, links that cannot be cast are skipped by asking for the next one,
            // which can loop through several callbacks.
            if (activity.getPlayerHelper()?.isCasting == true && !it.linkModel.castSupported) {
                activity.getNextNPlayLink()
                return
            }

            if (isRetry) {
                activity.showToast("New link generated!", Toast.LENGTH_SHORT)
            }
            activity.playLink2(it.linkModel, 1, false)
        }
    }

    private var isFullscreen = false
    private var currentUrl: String? = null
    private var textView: TextView? = null
    private var isPaused = false
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    private var isPipMode = false
    private lateinit var binding: VideoPlayerBinding


    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null

    private var bottomSheet: BottomSheetDialog? = null

    private var episode: EpisodeModel? = null

    private var anime: AnimeModel? = null

    private var isActive = false

    private var isLoading = false
    private var isCompleted: Boolean = false

    private var serverListFragment: ServerListFragment = ServerListFragment()
    private var retryCount = 0

    private var linkList: MutableList<LinkModel> =
        mutableListOf()


    private fun reportVideoError() {

        showLoader(binding.main, "Reporting Video...", false)

        lifecycleScope.launch {
            val response: BaseResponse = try {
                AppApi.getInstance().reportVideoError(
                    episode!!.videoId,
                    getSeasonNumber()
                )
            } catch (e: Exception) {
                Timber.d(e, "Extensions#safeApi")
                when {
                    e.message?.contains(
                        "java.security.cert.CertPathValidatorException"
                    ) == true -> {
                        // On a certificate path failure, the certificate is fetched again. If the
                        // fetch fails, a 503 response is built here without retrying.
                        if (!App.fetchCer(true)) {
                            BaseResponse::class.java.newInstance().apply {
                                this.errorCode = 503
                                this.msg = "Error connecting to server!"
                            }
                        } else {
                            // Rebuild the API client with the refreshed certificate and retry once
                            AppApi.createService()
                            // There is only one retry. If it throws as well, the 503 response
                            // below takes its place, and the original exception is still logged.
                            val retryResult = runCatching {
                                AppApi.getInstance().reportVideoError(
                                    episode!!.videoId,
                                    getSeasonNumber()
                                )
                            }
                            if (AppHelper.isNetworkAvailable()) DebugLogHelper.logException(e)
                            retryResult.getOrNull() ?: BaseResponse::class.java.newInstance().apply {
                                this.errorCode = 503
                                this.msg = "Some thing went wrong please try again later!"
                            }
                        }
                    }

                    // Cancellation is matched by its message text and mapped to 499 with an empty
                    // message. It is not logged and shows no toast.
                    e.message?.contains(
                        " was cancelled",
                        true
                    ) == true || e.message?.contains("Coroutine was cancelled", true) == true || e.message?.contains("was cancelled; job",true) == true -> BaseResponse::class.java.newInstance().apply {
                        this.errorCode = 499
                        this.msg = ""
                    }

                    else -> {
                        if (AppHelper.isNetworkAvailable()) DebugLogHelper.logException(e)
                        BaseResponse::class.java.newInstance().apply {
                            this.errorCode = 503
                            this.msg = "Some thing went wrong please try again later!"
                        }
                    }
                }
            }

            // Only a success gets a toast. Failures end quietly, with the loader hidden below.
            if (response.isSuccess) {
                Toast.makeText(
                    this@VideoPlayerActivity,
                    "Report successfully sent!",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

            // isDestroyed exists only from API 17 up, so older devices check isFinishing alone.
            // Once the activity is gone, hideLoader is skipped so the binding is not touched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isDestroyed || isFinishing) {
                    return@launch
                }
            } else {
                if (isFinishing) {
                    return@launch
                }
            }

            hideLoader(binding.main)
        }
    }


    /**
     * Links already in linkList are used first, in order. The server list fragment is asked only
     * once the list is empty.
     */
    private fun getNextNPlayLink(isRetry: Boolean = false) {
        Timber.d("nextLinkDebug getNextNPlayLink() called")

        if (isRetry) {
            showToast("Please wait generating new link!", Toast.LENGTH_SHORT)
        }

        if (linkList.isNotEmpty()) {
            if (isRetry) {
                showToast("New link generated!", Toast.LENGTH_SHORT)
            }
            // removeAt(0) takes each cached link out as it is played, so the same link is never
            // tried twice.
            playLink2(linkList.removeAt(0), 1, false)
        } else {
            lifecycleScope.launch {
                // The fragment is told the casting state before the request, so it can filter
                // links for cast support.
                serverListFragment.setCastEnabled(getPlayerHelper()?.isCasting == true)

                // The result arrives through handleCallbackLink. That keeps the companion function
                // free of a captured activity reference until the call itself.
                serverListFragment.requestNextLink(isRetry) {
                    handleCallbackLink(this@VideoPlayerActivity, isRetry, it)
                }
            }
        }
    }
}
