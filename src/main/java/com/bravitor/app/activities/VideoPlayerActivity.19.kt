package com.bravitor.app.activities

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.R
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.helper.formatCompactCount
import com.bravitor.app.helper.formatDisplayTime
import com.bravitor.app.model.CommentModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.EpisodeWallModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, SensorEventListener,
    CompoundButton.OnCheckedChangeListener {

    companion object {
        private const val EXTRA_EPISODE = "episode"
        private const val EXTRA_PLAY_DUB = "playDub"
        private const val EXTRA_BACK_TO_HOME = "back_to_home"
        private const val EXTRA_VIDEO_ID = "video_id"

        /**
         * Create intent for wall item click - passes the episode data directly
         */
        fun createWallIntent(
            context: Context,
            episode: EpisodeWallModel,
            playDub: Boolean
        ): Intent = Intent(context, VideoPlayerActivity::class.java).apply {
            putExtra(EXTRA_EPISODE, Gson().toJson(episode))
            // Stored only for wall clicks; startWithEpisode never sets a dub choice.
            putExtra(EXTRA_PLAY_DUB, playDub)
        }

        fun createIntent(context: Context, videoId: Int, lang: Boolean?, start: Boolean): Intent =
            Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_ID, videoId)
                // A null lang leaves the extra unset, so the receiver can tell "no preference"
                // from an explicit false.
                lang?.let { putExtra(EXTRA_PLAY_DUB, it) }
                if (start) {
                    // Only the presence of this extra matters to callers of start; the string
                    // value itself carries no flag.
                    putExtra(EXTRA_BACK_TO_HOME, "back")
                }
            }
        fun start(context: Context, videoId: Int, lang: Boolean? = null, start: Boolean = false) {
            context.startActivity(createIntent(context, videoId, lang, start))
        }
        fun startWithEpisode(context: Context, episode: EpisodeModel) {
            val intent = Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra(EXTRA_EPISODE, Gson().toJson(episode))
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: VideoPlayerBinding
    private var avatarView: ImageView? = null
    private var isActive = false
    private var isLoading = false
    private var isBackgroundPlayback = false
    private var episodeIndex = 0
    private var audioType: String? = null

    var playerHelper: VideoPlayerHelper? = null
        private set

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    fun showLastComment(lastComment: CommentModel) {
        if (AppPrefs.getInstance().isHideLastComment) {
            binding.hiddenCommentView.visibility = View.VISIBLE
            binding.lastCommentText.visibility = View.GONE

            // Clears any text left from an earlier comment so hidden mode shows nothing stale.
            binding.lastCommentText.text = ""
            binding.lastCommentName.text = ""
            binding.lastCommentTime.text = ""
            Glide.with(this).load(R.drawable.comment_placeholder)
                .into(binding.lastCommentAvatar)
        } else {
            binding.hiddenCommentView.visibility = View.GONE
            binding.lastCommentText.visibility = View.VISIBLE
            binding.lastCommentText.text = lastComment.comment
            binding.lastCommentName.text = lastComment.name
            // A missing timestamp leaves the time field empty instead of formatting a placeholder.
            binding.lastCommentTime.text = lastComment.commentTimestamp?.let { formatDisplayTime(it) }
            Glide.with(this).load(lastComment.image)
                .g(R.drawable.comment_placeholder)
                .V(R.drawable.comment_placeholder)
                .into(binding.lastCommentAvatar)
        }
    }

    fun setPosition(index: Int) {
        episodeIndex = index
        // The count text mirrors the stored index, so both must change together.
        binding.countText.text = formatCompactCount(index)
    }

    fun handleSensorEvent(event: SensorEvent) {
        // With auto-rotate off, sensor readings never change orientation or the tracking flags.
        if (!isAutoRotateEnabled()) return
        
        val x = event.values[0]

        // Thresholds leave gaps (4 to 8, -8 to -2) so small tilts near a boundary do not flip
        // orientation back and forth.
        if (x > 8 && isLoading) {
            Timber.d("sensorEvent: one")
            // Orientation changes only when the player is not waiting to resume.
            if (playerHelper?.isPendingResume() == false) setOrientation(0)
            // Each branch flips its flag so the same tilt fires once until the opposite threshold
            // is crossed.
            isLoading = false
        } else if (x < 4 && !isLoading) {
            Timber.d("sensorEvent: two")
            if (playerHelper?.isPendingResume() == true) exitFullscreen()
            isLoading = true
        } else if (x < -8 && isBackgroundPlayback) {
            Timber.d("sensorEvent: three")
            if (playerHelper?.isPendingResume() == false) setOrientation(1)
            isBackgroundPlayback = false
        } else if (x > -2 && !isBackgroundPlayback) {
            Timber.d("sensorEvent: four")
            isBackgroundPlayback = true
            if (playerHelper?.isPendingResume() == true) exitFullscreen()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    inner class PlaybackTimerTask : TimerTask() {
        override fun run() {
            // Runs on the timer thread, so lastPosition is updated off the main thread.
            lastPosition++
            lifecycleScope.launch {
            }

            // Every five ticks the collected count is handed off and the counter restarts
            if (lastPosition > 4) {
                // The count is copied before the reset so the handed-off value is the full
                // five-tick total.
                val savePos = lastPosition
                lastPosition = 0L
                GlobalScope.launch(Dispatchers.IO) {
                }
            }
        }
    }
}
