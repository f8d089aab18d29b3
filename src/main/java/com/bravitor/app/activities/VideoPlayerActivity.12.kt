package com.bravitor.app.activities

import android.app.Dialog
import android.hardware.SensorEventListener
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bravitor.app.App
import com.bravitor.app.adapter.BindingBaseAdapter
import com.bravitor.app.api.AppApi
import com.bravitor.app.databinding.VideoPlayerBinding
import com.bravitor.app.helper.VideoPlayerHelper
import com.bravitor.app.helper.link.LinkModel
import com.bravitor.app.helper.safeApi
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.response.isSuccess
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class VideoPlayerActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    SensorEventListener {
    private var isFullscreen = false
    private lateinit var binding: VideoPlayerBinding
    private var playerHelper: VideoPlayerHelper? = null
    private var fullscreenEnabled = false
    private var isReady = false
    private var episode: EpisodeModel? = null
    private var retryCount: Int = 0
    private lateinit var titleView: TextView
    private var isActive = false
    private var dialog: Dialog? = null
    private var dialog2: Dialog? = null
    private lateinit var episodeList: BindingBaseAdapter<EpisodeModel>
    private lateinit var bottomSheet: e.a.a.a.a
    private var links: List<LinkModel>? = null

    /**
     * Reports a view of the current video and, when the player's duration differs from the
     * stored one by more than 5 seconds, sends the new duration to the server and saves it locally.
     */
    private fun updateViewers() {
        // The flag stays true after a successful report, so a video is counted once per activity;
        // a failed call resets it and allows another attempt.
        if (isActive) return
        isActive = true
        lifecycleScope.launch {
            val response = safeApi {
                return@safeApi AppApi.getInstance().onVideoView(episode!!.videoId)
            }
            isActive = response.isSuccess
        }
        // Duration is in milliseconds and must exceed 3 seconds; the comparison is in whole
        // seconds, e.g. 125400 ms gives 125 s against a stored 118, a gap of 7, so it updates.
        if (playerHelper?.player?.duration != null && playerHelper?.player?.duration!! > (1000 * 3) && abs((playerHelper?.player?.duration!! / 1000).toInt() - (episode?.videoDuration ?: 0)) > 5) {
            val time = ((playerHelper?.player?.duration ?: 0L) / 1000).toInt()
            // This runs outside lifecycleScope, so the update continues after the activity is
            // destroyed.
            GlobalScope.launch(BaseActivity.backgroundContext()) {
                safeApi {
                    AppApi.getInstance().updateDuration(episode?.videoId ?: 0, time)
                }
                // The local row is updated whatever the server call returned, since its result is
                // not checked.
                App.database.episodeDao().updateDownloaded(episode?.videoId ?: 0, time)
            }
        }

    }

}
