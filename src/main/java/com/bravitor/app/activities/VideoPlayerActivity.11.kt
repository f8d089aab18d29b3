package com.bravitor.app.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.PictureInPictureParams
import android.hardware.SensorEventListener
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravitor.app.R
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.EpisodeModel

class VideoPlayerActivity : BaseActivity(), View.OnClickListener,
    SensorEventListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: VideoPlayerBinding
    private var isLoaded = false
    private var isCompleted = false
    private var playerHelper: VideoPlayerHelper? = null
    private var episode: EpisodeModel? = null
    private var anime: AnimeModel? = null
    private var fullscreenEnabled = false
    private var isLandscape = false
    private var titleView: TextView? = null
    private var avatarView: ImageView? = null
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null

    // Vertical drags change the player volume in steps of 0.1; the overlay fades out after the finger lifts.
    private fun handleTouch(event: MotionEvent, xT: Int, xHalf: Int, yT: Int, yHalf: Int): Boolean {
        // playbackSpeed holds the Y of the last step, not a speed; each volume step resets it, so
        // one step fires per 20px of travel.
        if (event.action == MotionEvent.ACTION_DOWN) {
            playbackSpeed = event.y
        } else if (event.action == MotionEvent.ACTION_UP) {
            // The overlay fades 400 ms after lift, giving the last volume change time to be seen.
            Handler().postDelayed({ fadeOutOverlay(this) }, 400)
        }
        l.a.a.b("gestureDetector: xT => ${xT}xHalf => $xHalf yT => ${yT}yHalf => $yHalf")
        if (event.action == MotionEvent.ACTION_MOVE) {
            if (getPlayerHelper()?.player != null) {
                // Y grows downward, so a finger moving more than 20px down lowers the volume and
                // one moving up raises it.
                if (playbackSpeed < event.y - 20) {
                    playbackSpeed = event.y
                    showLoadingOverlay()

                    // A step can take the volume below zero; it is set as computed, and a value of
                    // 0 or less only switches the icon to mute.
                    var newVolume = getPlayerHelper()!!.volume - 0.1f
                    if (newVolume <= 0) {
                        setMuteIcon()
                    }

                    getPlayerHelper()?.volume = newVolume
                    // Volume 0.1..1.0 maps to seek bar progress 10..100, e.g. 0.7f gives 70.
                    binding.volumeSeekBar.progress = Math.round(newVolume * 100)
                } else if (playbackSpeed > event.y + 20) {
                    playbackSpeed = event.y
                    showLoadingOverlay()

                    // The upward step has no upper cap, so repeated drags can push the value past
                    // 1.0 and the bar past 100.
                    var newVolume = getPlayerHelper()!!.volume + 0.1f
                    getPlayerHelper()?.volume = newVolume
                    binding.volumeSeekBar.progress = Math.round(newVolume * 100)
                }
                // Re-syncs the mute icon with the helper's muted state after a step, which also
                // restores the unmuted icon after a raise.
                togglePlayback()
            }

        }


        // Returning false leaves the event unconsumed for other handlers.
        return false
    }

    private fun setTitleText() {
        var title: String?
        title = episode?.videoTitle
        if (title != null && title.length != 0) {
            // Titles longer than 35 chars are cut to 35 plus an ellipsis; null or empty titles
            // pass through unchanged.
            if (title.length > 35) {
                title = "${title.substring(0, 35)}..."
            }
        }
        titleView?.visibility = View.GONE
        titleView?.text = title

        binding.contentScroll.n(33)
        binding.contentScroll.H(0, 0)
    }

    private fun togglePlayback() {
        val helper = playerHelper
        if (helper != null) {
            if (helper.isMuted()) {
                setMuteIcon()
            } else {
                updateMuteIcon()
            }
        }
    }


    private var playbackSpeed = 0f

    private var hideControlsRunnable: Runnable? = null

    private var handler: Handler? = null


    private fun cancelPendingHide() {
        if (handler != null && hideControlsRunnable != null) {
            handler!!.removeCallbacks(hideControlsRunnable!!)
            // Both references are cleared only when both were set, so a lone handler or runnable
            // is kept.
            handler = null
            hideControlsRunnable =null
        }
    }

    private fun fadeOutOverlay(activity: VideoPlayerActivity) {
        // Animate the fading out of the overlay
        activity.binding.volumeOverlay.animate()
            .setDuration(200)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    activity.binding.volumeOverlay.visibility = View.GONE
                }
            })
    }

    private fun updateLikeCount(liked: Boolean) {
        // impression 0 is no reaction, 1 a prior like, 2 another reaction; only a change of like
        // state moves the shown count by one.
        if (episode!!.impression == 0) {
            if (liked) {
                binding.likeCountText.text = (episode!!.videoLikeCounter +1).toString()
            }
        } else if (episode!!.impression == 1 && !liked) {
            binding.likeCountText.text = (episode!!.videoLikeCounter - 1).toString()
        } else if (episode!!.impression == 2 && liked) {
            binding.likeCountText.text = (episode!!.videoLikeCounter + 1).toString()
        }
    }

    private fun updateSubscribeButton() {
        // A missing anime or id counts as not subscribed; isLoaded mirrors the subscribed state.
        var subscribedUserId = anime?.subscribedUserId ?: 0
        if (subscribedUserId > 0 && anime?.animeId != null) {
            isLoaded = true
            binding.subscribeButton.setText(R.string.unsub)
            binding.subscribeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDivider))
            binding.subscribeButton.setTextColor(ContextCompat.getColor(this, R.color.colorGoogle))
        } else{
            isLoaded = false
            binding.subscribeButton.setText(R.string.sub)
            binding.subscribeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGoogle))
            binding.subscribeButton.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

    }

}
