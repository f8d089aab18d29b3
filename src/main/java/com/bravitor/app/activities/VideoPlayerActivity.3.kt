package com.bravitor.app.activities

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.repo.AnimeRepository
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.fragments.ServerListFragment
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.DebugLogHelper
import com.bravitor.app.helper.ad.AdController
import com.bravitor.app.helper.isNotNullOrBlank
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.SeasonModel
import d.b.a.a.a.e_2
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoPlayerActivity : BaseActivity(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, SensorEventListener {

    private lateinit var binding: VideoPlayerBinding
    private var isActive = false
    private var episode: EpisodeModel? = null
    private var season: SeasonModel? = null
    private var anime: AnimeModel? = null
    private var isCompleted: Boolean = false
    private var videoType: String? = null
    private var episodeIndex: Int = 0
    private var isAutoPlay: Boolean = false
    private var isFullscreen = false
    private var isLocked = false
    private var fullscreenEnabled = false
    private val commentListFragment = CommentListFragment()
    private var isCommentBoxVisible = false
    private lateinit var serverListFragment: ServerListFragment
    private var dialog: Dialog? = null
    private var titleView: TextView? = null
    private var autoStopTimer: CountDownTimer? = null
    private var isDescriptionOpen: Boolean = false
    private var qualityRange: Pair<Int, Int>? = null
    private var outroRange: Pair<Int, Int>? = null
    private var isBuffering: Boolean = false
    private var currentVideoUrl: String? = null
    private var controlsContainer: ViewGroup? = null
    private var fullscreenContainer: View? = null
    private var overlayView: ViewGroup? = null
    private var episodeList: BindingBaseAdapter<EpisodeModel>? = null
    private var sensorManager: SensorManager? = null
    private var isBackgroundPlayback: Boolean = true
    private var serverName: String? = null
    private var serverIndex: Int = 0

    private fun onDeleteFileConfirmed(dialog: DialogInterface, which: Int) {
        if (currentVideoUrl.isNotNullOrBlank()) {
            GlobalScope.launch {
                App.database.downloadDao().deleteByVideoId(episode?.videoId ?: 0)
            }

            val file = File(currentVideoUrl!!)
            if (file.isFile && file.delete()) {
                AppHelper.showMessage("File deleted")
                currentVideoUrl = null
                startVideoPlayProcess()
            }
        }
    }

    private fun onLoginRequested(view: View) {
        launchActivityForResult(Intent(this@VideoPlayerActivity, LoginActivity::class.java)) {
            onLoginReturned(it)
        }
        dialog?.dismiss()
    }

    private fun onLoginResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch { awaitLoadLinks() }
        }
    }

    private fun onLoginReturned(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            lifecycleScope.launch {
                awaitLoadLinks()
                if (!isLoaded && !isLoaded) {
                    subscribeApiCall()
                }
            }
        }
    }

    private fun onDownloadPermissionResult(result: e_2) {
        if (result.a()) {
            if (!App.getPayModel().onlyProDownload // not pro only
                || App.isPurchaseActive()) {
                startDownloadFlow()
            } else {
                showToast("Only pro users can download and watch offline", 1)
            }
        }
    }

    private fun onDialogDismissClicked(view: View) {
        dialog!!.dismiss()
    }

    private fun onClearImageClicked(view: View) {
        binding.previewImage.setImageResource(0)
        binding.previewContainer.visibility = View.GONE
    }

    private fun showComments() {

        DebugLogHelper.logMessage("comments layout clicked")
        commentListFragment.loadComments(episode!!.videoId)
        commentListFragment.setTotalComments(episodeIndex)
        binding.commentsLayout.setVisibility(View.VISIBLE)
        try {
            if (!getServerViewModel().isAdded) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down)
                    .add(R.id.comments_container, getServerViewModel()).commit()
            }
        } catch (e: Throwable) {
        }

        commentListFragment.setActionCallback {

            DebugLogHelper.logMessage("comments open input clicked")
            openCommentInput()

        }

        commentListFragment.setRetryCallback {
            DebugLogHelper.logMessage("comments close clicked")
            val slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_down)
            onCommentsHidden()
            slideOut.duration = 500
            slideOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    if ((this@VideoPlayerActivity).isDestroyed || (this@VideoPlayerActivity).isFinishing) return
                    binding.commentsLayout.setVisibility(View.GONE)
                }
            })
            binding.commentsLayout.startAnimation(slideOut)

        }
    }

    private fun onRetryClicked(view: View) {

        getPlayerHelper()?.toggleMute()
        restartPlayback()

    }

    private fun onDownloadClicked(view: View) {
        binding.commentsButton.isEnabled = false
        try {
            showComments()
        } catch (e: Throwable) {}
        lifecycleScope.launch {
            delay(1000)
            binding.commentsButton.isEnabled = true
        }
    }

    private fun onSkipBackClicked(view: View) {
        // Jumps to the end of the intro range
        if (qualityRange != null) {
            val intro = qualityRange
            val playerHelper = getPlayerHelper()
            val skipSec = (intro?.second!! * 1000).toLong()
            playerHelper?.getPlayer()?.seekTo(skipSec)
        }
        controlsContainer?.visibility = View.GONE
    }

    private fun onDownloadLinkGenerated(result: LinkModel) = with(result) {
        dismissLoadingDialog()
        l.a.a.a("onDownloadLinkGenerated() called")
        startDownload(result, buildFileName(), getDownloadPath(), title)
    }

    private fun onSkipForwardClicked(view: View) {
        // Jumps to the end of the outro range; -1 means the end of the video
        if (outroRange != null) {

            val playerHelper = getPlayerHelper()

            val skipSec = if (outroRange?.second == -1) {
                (playerHelper?.getPlayer()?.duration ?: 0L)
            } else {
                (outroRange?.second!! * 1000).toLong()
            }

            playerHelper?.getPlayer()?.seekTo(skipSec)
        }
        overlayView?.visibility = View.GONE
    }

    private fun playEpisode(p1: EpisodeModel) {


        isActive = false
        setRefreshVisible(true)
        AnimeRepository.sendHistory()
        episode = p1

        if (isFullscreen) {
            if (AdController.shouldShowByInterval()) {
                AdController.showInterstitial(WeakReference(this));
            }
        }

        startAutoStopTimer()
        resetPlayback()
        l.a.a.a("startVideoPlayProcess#onNextEpisodeClik")
        startVideoPlayProcess()
    }

    private fun onPlayClicked(view: View) {
        togglePlayback()
    }

    private fun startAutoStopTimer() {

        isFullscreen = false
        // Cancel any previous timer
        autoStopTimer?.cancel()


        // Create a new timer for 2 minutes
        autoStopTimer = object : CountDownTimer(2 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // This will run after 2 minutes
                setControlsLocked(true)
            }
        }.start()
    }

    private fun onPlayerBuffering() {
        l.a.a.a("progressDebug onPlayerMediaBuffering visible")
        binding.progressBar.visibility = View.VISIBLE
        setRefreshVisible(true)
    }

    private fun onPauseClicked(view: View) {
        togglePlayback()
    }
}
