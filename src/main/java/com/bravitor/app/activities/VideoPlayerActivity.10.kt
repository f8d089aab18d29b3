package com.bravitor.app.activities

import android.app.PictureInPictureParams
import android.graphics.PorterDuff
import android.hardware.SensorEventListener
import android.util.DisplayMetrics
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bravitor.app.App
import com.bravitor.app.R
import com.bravitor.app.fragments.comment.CommentListFragment
import com.bravitor.app.helper.AppHelper
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.onMainThread
import com.bravitor.app.helper.safeApi
import com.bravitor.app.helper.showToast
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.api.AppApi
import com.bravitor.app.response.isSuccess
import com.bravitor.app.room.AppDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {
    
    private var isCommentBoxVisible = false
    private lateinit var binding: VideoPlayerBinding
    var isLoaded = false
    private var isCompleted = false
    var linkList = mutableListOf<LinkModel>()
    private var retryCount = 0
    private var titleView: TextView? = null
    private var avatarView: ImageView? = null
    private var backToHome = false
    private val commentFragment = CommentListFragment()
    private var playerHelper: VideoPlayerHelper? = null
    private var anime: AnimeModel? = null
    private var episode: EpisodeModel? = null
    private var isActive = false
    private var videoType: String? = null
    
    private val logTag: String = ""
    
    private var isLoading = false

    private var mPiPParams: PictureInPictureParams.Builder? = null

    private fun subscribeApiCall() {
        // isLoaded doubles as the current subscription state here, so the request toggles it: 0
        // unsubscribes an anime already subscribed, 1 subscribes.
        val subscribe = if (isLoaded) 0 else 1
        showLoader(
            binding.main,
            getString(R.string.wait)
        )
        val user = App.getPrefs().user
        // Copied into a local so the coroutine uses a stable non-null value even if the anime
        // field is reassigned while the request runs.
        val anime = anime
        if (user != null && anime != null)
            GlobalScope.launch(BaseActivity.backgroundContext()) {
                val res = safeApi { AppApi.getInstance().subscribeAnime(anime.animeId, subscribe) }
                if (res.isSuccess && res.data != null) {
                    AppDatabase.getInstance().cacheDao.insertAll(res.data!!)
                    // The field is reloaded from the cache after insertAll, so the subscribe
                    // button is redrawn from the row that was just stored.
                    this@VideoPlayerActivity.anime = App.getDatabase().cacheDao.getAnime(anime.animeId)
                    onMainThread {
                        updateSubscribeButton()
                    }
                } else {
                    // This runs on the background context, so the toast depends on showToast
                    // handling its own thread switch.
                    showToast(res.msg ?: "Error subscribing anime please try again later!", Toast.LENGTH_LONG)
                }
                // Reached on both success and failure, so the loader never stays up after the
                // request ends.
                hideLoader(binding.main)
            }
        else {
            AppHelper.showMessage(R.string.try_again_later)
        }
    }

    private fun notifyVideoLinkResult(
        callback: f.a.a.b_2.e_2?,
        type: String?,
        error: f.a.a.e_2?
    ) {
        // The caller's callback is told first, with or without an error; the share-link request
        // only follows a successful result with a non-empty type.
        callback?.a(type, error)
        if (error == null) {
            videoType = type
            if (!type.isNullOrEmpty()) {
                videoShareLinkApi(type)
            }
        }
    }

    private fun startVideoPlayProcess() {
        Timber.d("startVideoPlayProcess-videoLink: $linkList")
        updateDownloadButton(true)
        if (AppHelper.isNetworkAvailable()) {
            if (linkList.isNotEmpty()) {
                Timber.d("playLink#videoLinkNoEmpty normal play")
                // Links are consumed from the front, so a retry after a failure moves on to the
                // next candidate rather than replaying the same one.
                playLink(linkList.removeAt(0), 1, true)
            } else {
                playNextLink()
            }
        } else {
            // offline
            binding.playerView.hideController()
            // Without this, a tap would bring back the controller over the offline error layout.
            binding.playerView.controllerAutoShow = false
            binding.reloadButton.visibility = View.VISIBLE
            // Reload only becomes possible after the user taps, and the button hides itself so the
            // handler cannot fire twice for one outage.
            binding.reloadButton.setOnClickListener {
                binding.reloadButton.visibility = View.GONE
                Timber.d("startVideoPlayProcess#reload")
                reloadVideo()
            }
            binding.messageText.setText(R.string.turn_on_internet)
            binding.messageText.visibility = View.VISIBLE
            Timber.d("progressDebug playIVdeoOnlineLInk gone")
            binding.progressBar.visibility = View.GONE
            binding.errorLayout.visibility = View.VISIBLE
            binding.overlayLayout.visibility = View.GONE
        }
    }

    private fun updatePlaybackState() {
        playerHelper?.player?.let {
            // An idle player is paused and any other state is resumed; nothing happens while there
            // is no player.
            if (playerHelper?.isPlayerIdle() == true) {
                pausePlayback()
            } else {
                resumePlayer()
            }
        }

    }

    private fun setupTouchListener() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Split points for touch zones: 50% of the width and 80% of the height, e.g. 540 and 1536
        // on a 1080x1920 display.
        val halfWidth = width * 50 / 100
        val halfHeight = height * 80 / 100

        binding.playerView.setOnTouchListener { v, event ->
            onPlayerTouch(width, halfWidth, height, halfHeight, v, event)
        }
    }
    
    private fun updateMuteIcon() {
        // The same icon and white tint go on both the standalone button and the player's own mute
        // control, so the two stay in step.
        binding.muteButton.setColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_IN
        )
        binding.muteButton.setImageResource(R.drawable.ic_volume_up_black_24dp)
        (binding.playerView.findViewById<View>(R.id.mute) as ImageView).setImageResource(R.drawable.ic_volume_up_black_24dp)
        (binding.playerView.findViewById<View>(R.id.mute) as ImageView).setColorFilter(
            ContextCompat.getColor(this, R.color.white),
            PorterDuff.Mode.SRC_IN
        )
    }

}
